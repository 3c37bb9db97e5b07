// Stand-in for the JPush (JiGuang) SMS SDK "jsms" (cn.jpush.sms): the SDK singleton. It sends no SMS: getSmsCodeAsyn
// answers getCodeSuccess with a new id, on the main looper. The interval setting is kept.
// The backend stand-in accepts any non-empty captcha, so no code needs to be delivered.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.sms.listener.SmscodeListener;

import java.util.UUID;

public class SMSSDK {

    private static final SMSSDK INSTANCE = new SMSSDK();

    private String lastPhone;
    private long intervalTime;

    private SMSSDK() {
    }

    public static SMSSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context) {
    }

    /** Minimum time between two codes, in ms. */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void getSmsCodeAsyn(String phone, String templateId, final SmscodeListener listener) {
        final String uuid = UUID.randomUUID().toString();
        synchronized (this) {
            lastPhone = phone;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getCodeSuccess(uuid);
            }
        });
    }

    /** The phone of the last request, or null. */
    public synchronized String getLastPhone() {
        return lastPhone;
    }
}
