/*
 * Holds a status and a message as public strings, nothing more.
 */
package com.example.administrator.wisdom.Molde;

public class TakeCommdsModelds {
    public String status;
    public String message;

}
