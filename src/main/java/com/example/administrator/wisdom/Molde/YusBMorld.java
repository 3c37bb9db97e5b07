/*
 * Eight public SmzlzsMorld lists: monthList, risk, and nor/off pairs for the H, B and A series.
 * Each list stays null until something assigns it.
 */
package com.example.administrator.wisdom.Molde;

import java.util.ArrayList;

public class YusBMorld {
    public ArrayList<SmzlzsMorld> monthList;
    public ArrayList<SmzlzsMorld> risk;
    public ArrayList<SmzlzsMorld> norH;
    public ArrayList<SmzlzsMorld> offH;
    public ArrayList<SmzlzsMorld> norB;
    public ArrayList<SmzlzsMorld> offB;
    public ArrayList<SmzlzsMorld> norA;
    public ArrayList<SmzlzsMorld> offA;

}
