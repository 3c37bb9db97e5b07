/*
 * Holds a status and a message as public strings only.
 */
package com.example.administrator.wisdom.Molde;

public class TakeDelterModelds {
    public String status;
    public String message;

}
