/*
 * Another start, end and value string triple, matching the shape of ToraldMorld.
 */
package com.example.administrator.wisdom.Molde;

public class TakeLeModleds {
    public String start;
    public String end;
    public String value;

}
