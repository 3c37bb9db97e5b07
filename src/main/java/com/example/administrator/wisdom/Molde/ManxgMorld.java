/*
 * Flat record of 21 public strings grouped by day, bD1 to bD3 for days 1 to 7. There are no
 * accessors, so whatever fills or reads it uses the fields directly.
 */
package com.example.administrator.wisdom.Molde;

/**
 * bcon: bD1 = text of day D, bD2/bD3 = 0 需关注, 1 正常, 2 异常
 */
public class ManxgMorld {
    public String b11;
    public String b12;
    public String b13;
    public String b21;
    public String b22;
    public String b23;
    public String b31;
    public String b32;
    public String b33;
    public String b41;
    public String b42;
    public String b43;
    public String b51;
    public String b52;
    public String b53;
    public String b61;
    public String b62;
    public String b63;
    public String b71;
    public String b72;
    public String b73;

}
