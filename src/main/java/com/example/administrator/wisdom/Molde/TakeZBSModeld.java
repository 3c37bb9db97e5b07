package com.example.administrator.wisdom.Molde;

import java.util.ArrayList;

public class TakeZBSModeld {
    public String time;
    public ArrayList<Mlmolrd> content;
    public ArrayList<Mzhmolrd> healthList;
    public ArrayList<Mzhmolrd> risk;
    public ArrayList<Mlszlrd> breathCon;
    public ArrayList<Mlbzlrd> lbreathCon;

    /**
     * bcon : {"TRBM":"4569","SRBM":"3"}
     */

    public ManxgMorld bcon;
    /**
     * hcon : {"total_mov":"4569","avg_heart":"3"}
     */

    public ManspMorld hcon;

}
