// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): what axes, legend and description share (enabled, text colour and size, offset).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled;
    protected float mYOffset;
    protected float mTextSize;
    protected int mTextColor;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
