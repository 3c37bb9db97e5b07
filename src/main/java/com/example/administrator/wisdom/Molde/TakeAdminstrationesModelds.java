/*
 * Holds five public strings: ua_id, consignee, isdefault, moblie and address.
 */
package com.example.administrator.wisdom.Molde;

public class TakeAdminstrationesModelds {
    public String ua_id;
    public String consignee;
    public String isdefault;
    public String moblie;
    public String address;
}
