/*
 * Holds start, end and value strings; UserInMefoearsSheepMold keeps a list of these.
 */
package com.example.administrator.wisdom.Molde;

public class ToraldMorld {
    public String start;
    public String end;
    public String value;
}
