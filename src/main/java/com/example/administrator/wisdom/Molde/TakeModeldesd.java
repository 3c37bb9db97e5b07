/*
 * Holds status, user_id and message as public strings only.
 */
package com.example.administrator.wisdom.Molde;

public class TakeModeldesd {
    public String status;
    public String user_id;
    public String message;

}
