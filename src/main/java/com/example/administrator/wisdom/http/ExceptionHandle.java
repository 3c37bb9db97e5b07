/*
 * Holds the exception type that wraps a request failure and keeps the original throwable as its
 * cause.
 */
package com.example.administrator.wisdom.http;

/**
 * 请求中的异常包成 ResponeThrowable 交给 ObserverResponseListener.onError
 */
public class ExceptionHandle {

    public static class ResponeThrowable extends Exception {

        public ResponeThrowable(Throwable throwable) {
            super(throwable);
        }
    }
}
