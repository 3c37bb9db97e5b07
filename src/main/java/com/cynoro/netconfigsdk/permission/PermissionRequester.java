/*
 * Checks a list of permissions, asks the system for those not yet granted, and reports the state
 * of each one to a PermissionCallback. Callers chain with, then addPermission, then request. When
 * nothing is missing, or the activity is finishing, the callback runs at once. Otherwise a
 * lifecycle listener on the Application waits until the activity has paused for the permission
 * dialog and then resumes, and only then reports. If the activity is destroyed first, the listener
 * is removed and no callback is made.
 */
package com.cynoro.netconfigsdk.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查权限，申请缺少的权限，并把每个权限的结果（GRANT/DENIED）交给 {@link PermissionCallback#onGrant}。
 * 系统的权限对话框关闭后 Activity 会重新 onResume，此时再检查一次并回调，所以调用方的 Activity 无需转发
 * onRequestPermissionsResult。
 */
public class PermissionRequester {
    /**
     * Passed to requestPermissions; nothing here reads it back.
     */
    private static final int REQUEST_CODE = 0x5a1;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(final PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || activity.isFinishing()) {
            callback.onGrant(currentStates());
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // A resume counts only after this activity has paused. Without this, a resume that
            // follows the request without passing through a pause would report states before the
            // user has answered.
            private boolean paused;

            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == activity && paused) {
                    // The listener is unregistered before the callback runs, so a later resume
                    // cannot report a second time.
                    application.unregisterActivityLifecycleCallbacks(this);
                    callback.onGrant(currentStates());
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        // The listener is registered before this call so that the pause caused by the dialog is
        // seen.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Map<String, PermissionState> currentStates() {
        // LinkedHashMap keeps the order of addPermission. A permission added twice appears once.
        Map<String, PermissionState> result = new LinkedHashMap<>();
        for (String permission : permissions) {
            result.put(permission, isGranted(permission) ? PermissionState.GRANT : PermissionState.DENIED);
        }
        return result;
    }
}
