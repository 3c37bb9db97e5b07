/*
 * One abnormal-sign entry in HomesppMorlde.details, with four text fields.
 */
package com.example.administrator.wisdom.Molde;

public class HxpModleds {
    public String type;
    public String name;
    public String time;
    public String result;

}
