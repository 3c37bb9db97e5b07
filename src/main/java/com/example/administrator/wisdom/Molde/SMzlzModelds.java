/*
 * Weekly sleep-quality response with status, message and time, week average and comparison
 * strings, and four series lists. spinTime holds SmzlztMorld items, while the other three lists
 * hold SmzlzsMorld.
 */
package com.example.administrator.wisdom.Molde;

import java.util.ArrayList;

public class SMzlzModelds {
    public String status;
    public String message;
    public String time;
    public String weekAver;
    public String weekGradeAver;
    public String weekInBed;
    public String conTL;
    public String conInTL;
    public String lWeekIn;
    public String tWeekIn;
    public String lInBed;
    public String tInBed;
    public ArrayList<SmzlzsMorld> dreamValue;
    public ArrayList<SmzlzsMorld> getupTime;
    public ArrayList<SmzlztMorld> spinTime;
    public ArrayList<SmzlzsMorld> dreamLenth;

}
