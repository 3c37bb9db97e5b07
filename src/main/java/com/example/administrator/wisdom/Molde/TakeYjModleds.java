/*
 * Holds time, title and value strings; TakeYuJModleds keeps a list of these.
 */
package com.example.administrator.wisdom.Molde;

public class TakeYjModleds {
    public String time;
    public String title;
    public String value;

}
