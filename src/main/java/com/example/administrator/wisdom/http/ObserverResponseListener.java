/*
 * Callback pair for one request: onNext gets the result and onError gets the wrapped failure.
 */
package com.example.administrator.wisdom.http;

/**
 * 请求结果回调
 */
public interface ObserverResponseListener<T> {

    void onNext(T t);

    void onError(ExceptionHandle.ResponeThrowable e);
}
