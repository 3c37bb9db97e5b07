/*
 * Daily sleep report body carried by RiMold.data. It holds time and share strings for each sleep
 * stage, hour and minute pairs for falling asleep, getting up and time in bed, night-waking
 * details in levelList, and quick, slow and normal values for heart and breath.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class RiBaoxMorld {
    public List<ToraldMorld> levelList;//起夜明细 {start,end,value}
    public String soberTime;
    public String deepTime;
    public String lightTime;
    public String dreamTime;
    public String soberTypr;//清醒占比 (key spelled soberTypr)
    public String lightType;//浅睡占比
    public String deepType;//深睡占比
    public String dreamType;//快速眼动占比
    /**
     * Falling-asleep time arrives as separate hour and minute strings, so a reader has to combine
     * the two.
     */
    public String spinHour;
    public String spinMin;
    public String getupHour;
    public String getupMin;
    public String inHour;
    public String inMin;
    public String spinType;
    public String getupType;
    public String inTypr;//key spelled inTypr
    /**
     * Each stage repeats the pattern of hour, minute and a Types status string.
     */
    public String deepHour;
    public String deepMin;
    public String deepTypes;
    public String lightHour;
    public String lightMin;
    public String lightTypes;
    public String dreamHour;
    public String dreamMin;
    public String dreamTypes;
    public String dreamCount;
    public String dreamCountType;
    public String soberHour;
    public String soberMin;
    public String soberTypes;
    public String move;
    public String moveType;
    public String level;
    public String levelHour;
    public String levelMin;
    public String levelTimeType;
    public String heartQuick;
    public String heartSlow;
    public String heartNormal;
    public String breathQuick;
    public String breathSlow;
    public String breathNormal;

}
