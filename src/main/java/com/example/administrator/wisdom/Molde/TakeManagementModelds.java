/*
 * Flat holder of thirteen public strings. Seven names start with a capital, such as PName and
 * ShoppPrice, unlike the camel-case fields of TakeCarterModelds.
 */
package com.example.administrator.wisdom.Molde;

public class TakeManagementModelds {
    public String status;
    public String ImgUrl;
    public String PName;
    public String TotalPrices;
    public String Consignee;
    public String Mobile;
    public String isFree;
    public String ShoppPrice;
    public String Address;
    public String message;
    public String eid;
    public String number;
    public String ua_id;
}
