/*
 * Eight public strings per entry. buyCount and totalPrices are strings too, so callers must parse
 * them.
 */
package com.example.administrator.wisdom.Molde;

public class TakeOrdersModelds {
    public String pName;
    public String imgUrl;
    public String buyCount;
    public String totalPrices;
    public String oid;
    public String oStatus;
    public String orderTime;
    public String orderNum;

}
