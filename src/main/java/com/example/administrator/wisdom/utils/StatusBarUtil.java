/*
 * Paints the status bar of an activity's window in a solid colour and picks dark or light icons
 * for it.
 */
package com.example.administrator.wisdom.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param isDark true 表示状态栏图标为深色，false 为浅色
     */
    public static void initWindow(Activity activity, int color, boolean isDark) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the bar-background flag set for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Read, then modified, then written back, so the other system UI flags on the decor view
        // stay as they are and only the light-status-bar bit changes.
        int visibility = decorView.getSystemUiVisibility();
        if (isDark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
