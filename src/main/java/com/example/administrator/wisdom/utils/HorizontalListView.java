/*
 * Adapter view that creates every adapter item at once, lays the items side by side from the left
 * and shifts them all by a horizontal offset that drags change. setAdapter builds the children,
 * onMeasure adds up their widths and takes the tallest height, onLayout clamps the offset and
 * places the children, and onTouchEvent turns finger movement past the touch slop into offset
 * changes followed by a new layout pass. Each item view is built once with no view reuse.
 */
package com.example.administrator.wisdom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：条目从左到右排开，左右拖动查看
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels scrolled from the start; 0 puts the first item at the left padding.
     */
    private int mOffsetX;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * Distance a finger must move before a touch counts as a drag, so taps do not scroll.
     */
    private final int mTouchSlop;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // The offset resets so that a new adapter starts at its first item.
        mOffsetX = 0;
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            // addViewInLayout avoids a layout request for each child; a single requestLayout
            // follows the loop.
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingV = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured with unlimited width, so each takes its natural width; the
            // height spec is passed through unchanged.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            totalWidth += child.getMeasuredWidth();
        }
        int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + paddingV, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Clamps the offset to [0, content width - inner width]. Example: content 600 and a 400 px
        // view with no padding allow at most 200; when the content is narrower than the view the
        // upper bound is negative and the offset becomes 0.
        mOffsetX = Math.max(0, Math.min(mOffsetX, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight())));
        int left = getPaddingLeft() - mOffsetX;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag starts only once the finger is more than the slop away from the down point;
            // after that the parent may not intercept the rest of the gesture.
            if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mDragging) {
                // Moving the finger left (x falls) raises the offset and reveals items further
                // right; the clamp in onLayout bounds the result.
                mOffsetX += (int) (mLastX - ev.getX());
                requestLayout();
            }
        }
        // Recorded on every event, including DOWN, so each drag step is measured from the last
        // position seen.
        mLastX = ev.getX();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
