/*
 * Repeats all thirteen TakeZXBBModelds fields, then adds dreamer and goSleepTime. It also holds an
 * lList of ToraldMorld start, end and value entries, which stays null until assigned.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class UserInMefoearsSheepMold {

    public String status;
    public String message;
    public String sober;
    public String quality;
    public String light;
    public String deep;
    public String moveNum;
    public String dream;
    public String ltime;
    public String sleepTime;
    public String spin;
    public String lnum;
    public String get;
    public String dreamer;
    public String goSleepTime;// 上床睡觉时间

    public List<ToraldMorld> lList;
}
