package com.example.administrator.wisdom.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把请求结果交给 ObserverResponseListener；isDialog 为 true 时请求期间显示加载框
 */
public class ProgressObserver<T> implements Observer<T> {

    private final Context context;
    private final boolean isDialog;
    private final boolean cancelable;
    private final ObserverResponseListener<T> listener;
    private Disposable disposable;
    private ProgressDialog dialog;

    public ProgressObserver(Context context, boolean isDialog, boolean cancelable, ObserverResponseListener<T> listener) {
        this.context = context;
        this.isDialog = isDialog;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (isDialog && context != null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        Log.e("ProgressObserver", "onError: " + e);
        if (listener != null) {
            listener.onError(ExceptionHandle.handleException(e));
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
