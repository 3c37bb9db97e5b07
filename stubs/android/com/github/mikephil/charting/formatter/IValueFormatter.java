// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): formats a drawn value of a data set.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
