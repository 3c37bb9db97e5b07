/*
 * Holds only status and message, both as public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakexinMod {
    public String status;
    public String message;
}
