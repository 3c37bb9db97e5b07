/*
 * Holds only a time string and a suggest string.
 */
package com.example.administrator.wisdom.Molde;

public class TakeNsModleds {
    public String time;
    public String suggest;

}
