/*
 * Holds state, number, colour, name and scope as public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakebspartedModleds {
    public String state;
    public String number;
    public String colour;
    public String name;
    public String scope;

}
