/*
 * Pairs status and message with a list of TakeYJSModleds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeYJModelds {
    public String status;
    public String message;
    public List<TakeYJSModleds> data;


}
