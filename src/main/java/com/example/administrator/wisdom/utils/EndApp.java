package com.example.administrator.wisdom.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity（退出程序用）
 */
public class EndApp {

    private static EndApp instance;
    private final List<Activity> activityList = new ArrayList<>();

    private EndApp() {
    }

    public static synchronized EndApp getInstance() {
        if (instance == null) {
            instance = new EndApp();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        //去掉已经关闭的
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing() || activityList.get(i).isDestroyed()) {
                activityList.remove(i);
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
}
