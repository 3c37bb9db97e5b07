/*
 * Wrapper for a daily sleep report: a status string plus one RiBaoxMorld body.
 */
package com.example.administrator.wisdom.Molde;

public class RiMold {
    public String status;
    public RiBaoxMorld data;

}
