/*
 * Holds time, value and type as public strings, nothing more.
 */
package com.example.administrator.wisdom.Molde;

public class TakeYJSModleds {
    public String time;
    public String value;
    public String type;

}
