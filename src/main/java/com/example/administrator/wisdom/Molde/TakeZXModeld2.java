/*
 * One point: an xAxis label with an Integer movemsg that can be null.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZXModeld2 {
    public String xAxis;
    public Integer movemsg;

}
