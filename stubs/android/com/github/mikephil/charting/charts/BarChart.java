// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a bar chart; draws each entry as a bar of the data's bar width.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only bars are drawn here; axes, grid, labels and values, which the library draws, are
        // left out.
        float half = mData.getBarWidth() / 2f;
        computeRange(half);
        float base = toPxY(Math.max(mYMin, Math.min(0f, mYMax)));
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = toPxY(e.getY());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(toPxX(e.getX() - half), Math.min(y, base), toPxX(e.getX() + half), Math.max(y, base), mPaint);
            }
        }
    }
}
