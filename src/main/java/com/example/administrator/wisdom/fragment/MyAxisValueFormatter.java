/*
 * Formats chart axis values with thousands grouping and exactly one decimal, then appends " $";
 * for example 1234.56f becomes "1,234.6 $" and 0 becomes "0.0 $".
 */
package com.example.administrator.wisdom.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter
{

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) +" $";
    }
}
