/*
 * Seven public strings. Inventory and ShoppPrice stay text, so any arithmetic needs parsing first.
 */
package com.example.administrator.wisdom.Molde;

public class TakeXQModelds {
    public String status;
    public String eid;
    public String PName;
    public String ShoppPrice;
    public String Inventory;
    public String Messinfo;
    public String message;
}
