package com.example.administrator.wisdom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeDLoguMod;

public class IntentUtil {

    /**
     * 更新：用浏览器（或下载器）打开新版本的下载地址
     */
    public static void Intent_UpdateAppActivity(Context context, TakeDLoguMod takeDLoguMod) {
        if (takeDLoguMod == null || TextUtils.isEmpty(takeDLoguMod.getUrl())) {
            Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(takeDLoguMod.getUrl()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以下载的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
