/*
 * Opens the download URL carried by a TakeDLoguMod with an ACTION_VIEW intent, so the system picks
 * an app that can show it.
 */
package com.example.administrator.wisdom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.administrator.wisdom.Molde.TakeDLoguMod;

public class IntentUtil {

    /**
     * 更新：用浏览器（或下载器）打开新版本的下载地址
     */
    public static void Intent_UpdateAppActivity(Context context, TakeDLoguMod takeDLoguMod) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(takeDLoguMod.getUrl())));
    }
}
