/*
 * One point: an xAxis label with an Integer hrmsg that can be null.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZXModeld1 {
    public String xAxis;
    public Integer hrmsg;
}
