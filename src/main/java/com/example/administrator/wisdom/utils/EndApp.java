/*
 * A single shared instance is created at class load and returned by getInstance; addActivity has
 * no effect.
 */
package com.example.administrator.wisdom.utils;

import android.app.Activity;

/**
 * 登记打开的 Activity（退出程序用）；工程里没有读取登记的地方，所以不保存
 */
public class EndApp {

    private static final EndApp instance = new EndApp();

    public static EndApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
    }
}
