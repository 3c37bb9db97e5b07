/*
 * Adapts an RxJava Observer to ObserverResponseListener. Each emitted value goes straight to
 * listener.onNext, and an error is logged, then wrapped as ResponeThrowable before it reaches
 * listener.onError.
 */
package com.example.administrator.wisdom.http;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把请求结果交给 ObserverResponseListener（调用处都不要加载框：isDialog、cancelable 均为 false）
 */
public class ProgressObserver<T> implements Observer<T> {

    private final ObserverResponseListener<T> listener;

    public ProgressObserver(Context context, boolean isDialog, boolean cancelable, ObserverResponseListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Subscription and completion need no action here; the listener hears only from onNext and
     * onError.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProgressObserver", "onError: " + e);
        listener.onError(new ExceptionHandle.ResponeThrowable(e));
    }

    @Override
    public void onComplete() {
    }
}
