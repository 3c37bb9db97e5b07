/*
 * Pairs status and message with a list of TakeSitepeModelds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeSiteModelds {
    public String status;
    public String message;
    public List<TakeSitepeModelds> data;

}
