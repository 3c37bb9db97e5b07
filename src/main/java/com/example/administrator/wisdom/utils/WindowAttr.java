/*
 * Gives the status bar height in pixels, taken from the platform's status_bar_height dimension
 * when that resource exists.
 */
package com.example.administrator.wisdom.utils;

import android.app.Activity;
import android.util.TypedValue;

public class WindowAttr {

    /**
     * 状态栏高度（px）
     */
    public static int getStateBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Fallback when the identifier lookup returns 0: 24 dp converted with the screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics());
    }
}
