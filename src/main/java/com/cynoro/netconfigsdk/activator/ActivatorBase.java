/*
 * Defines the common shape of a network-configuration activator: it holds a context and a result
 * callback, and subclasses implement startConfig and report outcomes through ConfigCallback.
 */
package com.cynoro.netconfigsdk.activator;

import android.content.Context;

import com.cynoro.netconfigsdk.enums.ConfigError;

abstract class ActivatorBase {
    protected Context context;
    protected ConfigCallback callback;

    public ActivatorBase(Context context) {
        this.context = context;
    }

    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    public abstract void startConfig(String ssid, String password, int timeout);

    interface ConfigCallback {
        void onConfigFailed(ConfigError code);

        void onConfigSuccess();
    }
}
