package com.example.administrator.wisdom.Molde;

/**
 * 曲线图上的点
 *
 */
public class SmzlzsMorld {
    /**
     * value is a boxed Integer, so an unset point holds null, not 0. Check it before unboxing.
     */
    public Integer value;//数值
    public String xAxe;//x轴坐标
    public String yAxe;//y轴坐标
}
