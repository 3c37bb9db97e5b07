/*
 * Vertical layout holding a text view with a toggle label under it; the label switches the text
 * between a three-line, ellipsized form and its full length. setFlag applies the chosen form and
 * then calls checkLines, which waits for layout to decide whether the label is needed at all.
 * setDesc sets new text and reapplies the current form, so the label is recomputed for every text.
 * The flag starts false, so text shows in full until setFlag(true) is called.
 */
package com.example.administrator.wisdom.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可以展开 / 收起的文字：超过 3 行时下面显示“展开”或“收起”
 * setFlag(true) 为收起，setFlag(false) 为展开
 */
public class CollapsibleTextViews extends LinearLayout {

    private static final int MAX_LINES = 3;
    private TextView desc;
    private TextView descOp;
    private boolean flag;//true：收起

    public CollapsibleTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        desc = new TextView(context);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        desc.setTextColor(Color.parseColor("#666666"));
        desc.setLineSpacing(0, 1.2f);
        addView(desc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        descOp = new TextView(context);
        descOp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descOp.setTextColor(Color.parseColor("#3AA6FF"));
        descOp.setGravity(Gravity.END);
        descOp.setVisibility(GONE);
        // Tapping the label flips the current form, and its text swaps between 展开 and 收起.
        descOp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlag(!flag);
            }
        });
        addView(descOp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        if (flag) {
            desc.setMaxLines(MAX_LINES);
            desc.setEllipsize(TextUtils.TruncateAt.END);
            descOp.setText("展开");
        } else {
            desc.setMaxLines(Integer.MAX_VALUE);
            desc.setEllipsize(null);
            descOp.setText("收起");
        }
        checkLines();
    }

    public void setDesc(CharSequence text, TextView.BufferType bufferType) {
        desc.setText(text, bufferType);
        setFlag(flag);
    }

    //文字超过 MAX_LINES 行时才显示“展开 / 收起”
    private void checkLines() {
        // Posted because getLayout() is null until the text has been laid out; running after
        // layout sees the real line count.
        desc.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = desc.getLayout();
                boolean longText = false;
                // With no layout or no lines, the label stays hidden.
                if (layout != null && layout.getLineCount() > 0) {
                    // Collapsed: the label shows only if the last shown line was cut off, e.g. a
                    // five-line text kept at three lines. Expanded: it shows when there are more
                    // than three lines, so collapsing would hide something.
                    longText = flag
                            ? layout.getEllipsisCount(layout.getLineCount() - 1) > 0
                            : layout.getLineCount() > MAX_LINES;
                }
                descOp.setVisibility(longText ? VISIBLE : GONE);
            }
        });
    }
}
