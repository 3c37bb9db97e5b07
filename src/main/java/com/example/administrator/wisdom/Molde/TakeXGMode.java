/*
 * Holds status and message strings only, with no behaviour.
 */
package com.example.administrator.wisdom.Molde;

public class TakeXGMode {
    public String status;
    public String message;

}
