/*
 * Pairs status and message with a list of TakeOrdersModelds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeOrderModelds {
    public String status;
    public String message;
    public List<TakeOrdersModelds> data;

}
