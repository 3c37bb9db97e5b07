/*
 * Holds start, end and value as strings, the same shape as TakeIFModleds.
 */
package com.example.administrator.wisdom.Molde;

public class TakeGXYModleds {
    public String start;
    public String end;
    public String value;

}
