// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the base of line and bar charts: x axis, left and right y
// axes and their settings, and the mapping of values to the view's area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    /** Space around the plotted values on each side, in dp. */
    private static final float PADDING = 8f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;

    // value range shown, set by computeRange()
    protected float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The x range shown (the chart neither zooms nor scrolls, so all of it). */
    public float getVisibleXRange() {
        if (mData == null) {
            return 0f;
        }
        computeRange(0f);
        return mXMax - mXMin;
    }

    /** Sets mXMin..mYMax from the entries and the axis minimums; xSpace widens the x range on both sides. */
    protected void computeRange(float xSpace) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (DataSet<? extends Entry> set : sets) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
            yMin = 0f;
            yMax = 0f;
        }
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : xMin - xSpace;
        mXMax = Math.max(xMax + xSpace, mXMin + 1f);
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : yMin;
        mYMax = Math.max(yMax, mYMin + 1f);
    }

    protected float toPxX(float x) {
        float pad = PADDING * mDensity;
        return pad + (x - mXMin) / (mXMax - mXMin) * (getWidth() - 2 * pad);
    }

    protected float toPxY(float y) {
        float pad = PADDING * mDensity;
        return getHeight() - pad - (y - mYMin) / (mYMax - mYMin) * (getHeight() - 2 * pad);
    }
}
