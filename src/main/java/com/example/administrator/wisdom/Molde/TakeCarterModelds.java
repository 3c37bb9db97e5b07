/*
 * Flat holder of twenty public string fields, status and message among them. Every value stays a
 * string, buyCount and totalPrices included, so callers must parse any number themselves.
 */
package com.example.administrator.wisdom.Molde;

public class TakeCarterModelds {
    public String status;
    public String imgUrl;
    public String pName;
    public String buyCount;
    public String totalPrices;
    public String pid;
    public String consignee;
    public String mobile;
    public String isFree;
    public String oid;
    public String oStatus;
    public String orderTime;
    public String buyTime;
    public String eid;
    public String shoppPrice;
    public String message;
    public String address;
    public String orderNum;
    public String ua_id;
    public String categoryID;
}
