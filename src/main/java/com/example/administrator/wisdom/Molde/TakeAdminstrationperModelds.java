/*
 * Holds only two public strings, status and message, with no behaviour.
 */
package com.example.administrator.wisdom.Molde;

public class TakeAdminstrationperModelds {
    public String status;
    public String message;

}
