/*
 * Holds eid, Sell, ShoppPrice, PName and ImgUrl as public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakeShpcerModleds {
    public String eid;
    public String Sell;
    public String ShoppPrice;
    public String PName;
    public String ImgUrl;
}
