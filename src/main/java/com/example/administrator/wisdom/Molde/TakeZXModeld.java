/*
 * One point: an xAxis label and an Integer breathmsg that can be null.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZXModeld {
    public String xAxis;
    public Integer breathmsg;
}
