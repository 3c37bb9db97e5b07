package com.example.administrator.wisdom.http;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转成 ResponeThrowable（code + 提示）
 */
public class ExceptionHandle {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, ((HttpException) e).code(), "网络错误");
        }
        if (e instanceof JsonParseException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof IOException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public int code;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
        }

        @Override
        public String toString() {
            return "ResponeThrowable{code=" + code + ", message=" + getMessage() + ", cause=" + getCause() + "}";
        }
    }
}
