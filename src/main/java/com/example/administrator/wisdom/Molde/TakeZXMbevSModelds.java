/*
 * Pairs status and message with a list of TakebsModleds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeZXMbevSModelds {
    public String status;
    public String message;
    public List<TakebsModleds> data;

}
