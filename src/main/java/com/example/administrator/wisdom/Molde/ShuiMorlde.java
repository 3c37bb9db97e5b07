package com.example.administrator.wisdom.Molde;

public class ShuiMorlde {
    public String status;
    public String grade;//分数
    public String type;//状态
    public String spin;//入睡时间
    public String get;//起床时间
    public String sleeptime;//睡眠时长
    public String level;//起夜次数

}
