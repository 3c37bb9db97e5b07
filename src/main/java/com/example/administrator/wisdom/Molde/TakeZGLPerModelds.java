/*
 * Pairs status and message with a list of TakebPersModleds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeZGLPerModelds {
    public String status;
    public String message;
    public List<TakebPersModleds> data;

}
