/*
 * Holds only status and message strings, with no methods.
 */
package com.example.administrator.wisdom.Molde;

public class TakeYanMod {
    public String status;
    public String message;

}
