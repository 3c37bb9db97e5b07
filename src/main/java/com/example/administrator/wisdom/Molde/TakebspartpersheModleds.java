/*
 * Holds state, number, colour, name and scope, all public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakebspartpersheModleds {
    public String state;
    public String number;
    public String colour;
    public String name;
    public String scope;
}
