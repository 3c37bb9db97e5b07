/*
 * Same five strings: state, number, colour, name and scope.
 */
package com.example.administrator.wisdom.Molde;

public class TakebspartiModleds {
    public String state;
    public String number;
    public String colour;
    public String name;
    public String scope;

}
