/*
 * Holds one public string, wnum, so the count arrives as text.
 */
package com.example.administrator.wisdom.Molde;

public class UserInwekksfoears {
    public String wnum;//预警数

}
