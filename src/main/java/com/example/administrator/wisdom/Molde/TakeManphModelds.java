/*
 * Holds status, Consignee, Mobile, Address and message as public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakeManphModelds {
    public String status;
    public String Consignee;
    public String Mobile;
    public String Address;
    public String message;
}
