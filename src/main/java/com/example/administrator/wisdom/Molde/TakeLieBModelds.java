/*
 * Holds only status and message strings, with no behaviour.
 */
package com.example.administrator.wisdom.Molde;

public class TakeLieBModelds {
    public String status;
    public String message;

}
