/*
 * Detail response that pairs status and message with text fields such as classify, clinic,
 * pathogeny, suggest and offer. Every value, the health code included, is a String.
 */
package com.example.administrator.wisdom.Molde;

/**
 * 病情详情 (xiangqingcha)
 */
public class QXMorlde {
    public String status;
    public String message;
    public String title;
    public String time;
    public String health;//0 风险 1 健康 2 未知
    public String classify;
    public String clinic;
    public String illmessage;
    public String illtitle;
    public String pathogeny;
    public String suggest;
    public String offer;

}
