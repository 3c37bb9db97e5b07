/*
 * Pairs a status string with a list of TakeAdminstrationesModelds entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeAdminstrationModelds {
    public String status;
    public List<TakeAdminstrationesModelds> data;

}
