/*
 * Pairs status and message with one TakeZBSModeld object held in data.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZBModeld {
    public String status;
    public String message;
    public TakeZBSModeld data;

}
