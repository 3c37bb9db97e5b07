// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a line chart; draws each data set as straight segments.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws each data set as straight segments in its first colour; unlike MPAndroidChart it ignores
 * the cubic mode, circles and fill.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRange(0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.5f * mDensity);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                float px = toPxX(values.get(i).getX());
                float py = toPxY(values.get(i).getY());
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
        }
    }
}
