/*
 * Pairs status and message with a list of TakeShpcerModleds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeshpceModelds {
    public String status;
    public String message;
    public List<TakeShpcerModleds> data;
}
