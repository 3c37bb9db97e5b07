/*
 * Shows a short-duration Toast with the given message, using the context the caller supplies.
 */
package com.example.administrator.wisdom.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastProjectUtil {

    /**
     * 显示短提示（调用处都在主线程）
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
