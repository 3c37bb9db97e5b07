/*
 * Groups one time string with four lists of SmzlzsMorld points, a list of Mlmolrd, and the nested
 * bcon and hcon objects. Every field starts null.
 */
package com.example.administrator.wisdom.Molde;

import java.util.ArrayList;

public class TakeZBSModeld {
    public String time;
    public ArrayList<Mlmolrd> content;
    public ArrayList<SmzlzsMorld> healthList;
    public ArrayList<SmzlzsMorld> risk;
    public ArrayList<SmzlzsMorld> breathCon;
    public ArrayList<SmzlzsMorld> lbreathCon;

    /**
     * bcon : {"TRBM":"4569","SRBM":"3"}
     */

    public ManxgMorld bcon;
    /**
     * hcon : {"total_mov":"4569","avg_heart":"3"}
     */

    public ManspMorld hcon;

}
