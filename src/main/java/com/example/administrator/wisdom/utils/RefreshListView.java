/*
 * ListView with a hidden header that is pulled down to refresh and a hidden footer that appears
 * while more data loads. Both are hidden with a top padding of minus their measured height.
 * onTouchEvent grows the header as the finger drags, moves the state from pull to release once the
 * header is fully shown, and on lift either starts a refresh or hides the header again; an upward
 * lift near the end calls loadMore. The listener has to be set before either can fire, and
 * onRefreshComplete must be called to hide the header and footer and allow the next request.
 */
package com.example.administrator.wisdom.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView
 * 下拉到“松开刷新”后松手 → onRefresh；在最后一条时上拉 → onLoadMore
 * 数据回来后调用 onRefreshComplete()
 */
public class RefreshListView extends ListView {

    private static final int STATE_PULL = 0;//下拉刷新
    private static final int STATE_RELEASE = 1;//松开刷新
    private static final int STATE_REFRESHING = 2;//正在刷新

    private LinearLayout header;//用负的 paddingTop 藏起来
    private LinearLayout footer;
    private TextView headerText;
    private int headerHeight;
    private int footerHeight;
    /**
     * One of the three STATE_ values; setState keeps the header text in step with it.
     */
    private int state = STATE_PULL;
    /**
     * True from loadMore until onRefreshComplete, which blocks a second load.
     */
    private boolean loadingMore;
    /**
     * Y of the last ACTION_DOWN; drag distances are measured from it.
     */
    private float downY;
    private OnRefreshListener refreshListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = newTipView(context, "下拉刷新");
        header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // measure(0, 0) passes UNSPECIFIED specs, which gives the natural height before the list
        // is laid out.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        header.setPadding(0, -headerHeight, 0, 0);
        // Added as not selectable, with no data object.
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footer.addView(newTipView(context, "正在加载..."), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.measure(0, 0);
        footerHeight = footer.getMeasuredHeight();
        footer.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footer, null, false);
    }

    private TextView newTipView(Context context, String text) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText(text);
        return textView;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here, before the event goes to children, so every gesture has a start point
            // whichever view handles it.
            downY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != STATE_REFRESHING && dy > 0 && getFirstVisiblePosition() == 0) {
                    // Half the drag distance, counted from fully hidden. Example: with
                    // headerHeight 100, a 150 px drag gives -25 (pull), and a drag of 200 px or
                    // more gives 0 or above (release).
                    int paddingTop = (int) (dy / 2) - headerHeight;
                    header.setPadding(0, paddingTop, 0, 0);
                    setState(paddingTop >= 0 ? STATE_RELEASE : STATE_PULL);
                    // Consumed so the list does not scroll while the header is being pulled.
                    return true;
                }
                // Reached when the drag has turned upward or the list is no longer at the top; the
                // header snaps back to hidden.
                if (state != STATE_REFRESHING && header.getPaddingTop() > -headerHeight) {
                    //推回去了
                    header.setPadding(0, -headerHeight, 0, 0);
                    setState(STATE_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // In the release state the refresh starts with the header fully shown; returning
                // true skips the list's own handling of the lift.
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    header.setPadding(0, 0, 0, 0);
                    refreshListener.onRefresh();
                    return true;
                } else if (state == STATE_PULL) {
                    // A partial pull that stopped short of the release point just hides the
                    // header.
                    header.setPadding(0, -headerHeight, 0, 0);
                }
                //上拉：最后一条已经显示
                if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() < downY
                        && getLastVisiblePosition() >= getCount() - 2) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int newState) {
        state = newState;
        switch (state) {
            case STATE_PULL:
                headerText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                headerText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    private void loadMore() {
        //有数据、没有在刷新或加载时才加载更多
        if (loadingMore || state == STATE_REFRESHING || getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        // Only onRefreshComplete clears the flag and hides the footer again.
        loadingMore = true;
        footer.setPadding(0, 0, 0, 0);
        // Jumps to the footer so the loading text is visible.
        setSelection(getCount() - 1);
        refreshListener.onLoadMore();
    }

    /**
     * 刷新或加载完成，收起头部和底部
     */
    public void onRefreshComplete() {
        // Each part resets only if it is active, so one call can end a refresh, a load, or both.
        if (state == STATE_REFRESHING) {
            setState(STATE_PULL);
            header.setPadding(0, -headerHeight, 0, 0);
        }
        if (loadingMore) {
            loadingMore = false;
            footer.setPadding(0, -footerHeight, 0, 0);
        }
    }

    public interface OnRefreshListener {
        //下拉刷新
        void onRefresh();

        //上拉加载
        void onLoadMore();
    }
}
