// Stand-in for the JPush (JiGuang) SMS SDK "jsms" (cn.jpush.sms): the SDK singleton. It sends no SMS: getSmsCodeAsyn
// answers getCodeSuccess with a new id, on the main looper. The interval setting is kept (not enforced).
// The backend stand-in accepts any non-empty captcha, so no code needs to be delivered.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.sms.listener.SmscodeListener;

import java.util.UUID;

public class SMSSDK {

    private static final SMSSDK INSTANCE = new SMSSDK();

    private Context context;
    private long intervalTime = 60 * 1000L;
    private String lastPhone;
    private String lastTemplateId;
    private String lastUuid;

    private SMSSDK() {
    }

    public static SMSSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdk(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Minimum time between two codes, in ms. */
    public synchronized void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public synchronized long getIntervalTime() {
        return intervalTime;
    }

    public void getSmsCodeAsyn(String phone, String templateId, final SmscodeListener listener) {
        final String uuid = UUID.randomUUID().toString();
        synchronized (this) {
            lastPhone = phone;
            lastTemplateId = templateId;
            lastUuid = uuid;
        }
        if (listener == null) {
            return;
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

    public synchronized String getLastTemplateId() {
        return lastTemplateId;
    }

    /** The id that the last request answered with, or null. */
    public synchronized String getLastUuid() {
        return lastUuid;
    }
}
