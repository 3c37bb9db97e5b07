/*
 * Pairs status and message with one nested YusBMorld object in data.
 */
package com.example.administrator.wisdom.Molde;

public class TakeYBModeld {
    public String status;
    public String message;
    public YusBMorld data;

}
