/*
 * Ten public strings. cityname, provincename and districtnname are held separately from the
 * address string.
 */
package com.example.administrator.wisdom.Molde;

public class TakedelterstinaModelds {
    public String status;
    public String ua_id;
    public String consignee;
    public String isdefault;
    public String message;
    public String mobile;
    public String address;
    public String cityname;
    public String provincename;
    public String districtnname;
}
