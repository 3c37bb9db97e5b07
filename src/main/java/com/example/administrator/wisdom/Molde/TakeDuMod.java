/*
 * Two public strings, status and message, with no methods.
 */
package com.example.administrator.wisdom.Molde;

public class TakeDuMod {
    public String status;
    public String message;

}
