/*
 * Holds status, user_id, message and note strings, with no logic.
 */
package com.example.administrator.wisdom.Molde;

public class TakeModeldLog {
    public String status;
    public String user_id;
    public String message;
    public String note;

}
