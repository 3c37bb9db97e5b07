/*
 * Holds a Boolean heart, which can be null, and a date string.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZXMbsModeld {
    public Boolean heart;
    public String date;
}
