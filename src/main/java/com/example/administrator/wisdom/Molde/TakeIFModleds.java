/*
 * Holds start, end and value strings; TakeZXMbModelds lists these as block.
 */
package com.example.administrator.wisdom.Molde;

public class TakeIFModleds {
    public String start;
    public String end;
    public String value;

}
