/*
 * Flat record of 21 public strings grouped by day, hD1 to hD3 for days 1 to 7. There are no
 * accessors, so whatever fills or reads it uses the fields directly.
 */
package com.example.administrator.wisdom.Molde;

/**
 * hcon: hD1 = text of day D, hD2/hD3 = 0 需关注, 1 正常, 2 异常
 */
public class ManspMorld {
    public String h11;
    public String h12;
    public String h13;
    public String h21;
    public String h22;
    public String h23;
    public String h31;
    public String h32;
    public String h33;
    public String h41;
    public String h42;
    public String h43;
    public String h51;
    public String h52;
    public String h53;
    public String h61;
    public String h62;
    public String h63;
    public String h71;
    public String h72;
    public String h73;

}
