package com.example.administrator.wisdom.Molde;

/**
 * 曲线图上的一点
 *
 */
public class SmzlztMorld{
    /**
     * value is a boxed Integer and defaults to null. Check it before doing arithmetic with it.
     */
    public Integer value;//数值
    public String xAxe;//x轴代号
    public String yAxe;//y轴代号
}
