/*
 * Chart marker that, for the highlighted entry, shows the x-axis label from the given formatter
 * together with the y value, and then places itself centred above the point.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.wisdom.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * 折线图选中点的提示：x 轴文字 + 数值
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final IAxisValueFormatter xAxisValueFormatter;
    /**
     * The pattern "###.#" keeps at most one decimal and drops a trailing zero, so 72.46 shows as
     * 72.5 and 72.0 shows as 72.
     */
    private final DecimalFormat format = new DecimalFormat("###.#");

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is null, so the formatter passed in must not depend on it.
        tvContent.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null) + "：" + format.format(e.getY()));
        // super runs after setText so that the base class measures and lays out the marker with
        // the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // An offset of minus half the width and minus the full height puts the marker's bottom
        // centre on the point; a 200 by 80 marker gives (-100, -80).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
