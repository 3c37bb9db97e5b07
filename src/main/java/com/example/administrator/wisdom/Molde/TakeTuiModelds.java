/*
 * Two public strings, status and message, and no methods.
 */
package com.example.administrator.wisdom.Molde;

public class TakeTuiModelds {
    public String status;
    public String message;
}
