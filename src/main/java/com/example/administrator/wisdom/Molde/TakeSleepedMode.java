/*
 * Holds only a status and a message, both public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakeSleepedMode {
    public String status;
    public String message;

}
