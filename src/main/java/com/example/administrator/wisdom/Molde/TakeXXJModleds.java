/*
 * Holds time, title and value strings, the same shape as TakeYjModleds.
 */
package com.example.administrator.wisdom.Molde;

public class TakeXXJModleds {
    public String time;
    public String title;
    public String value;

}
