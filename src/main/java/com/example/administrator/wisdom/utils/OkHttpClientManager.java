/*
 * Sends form-encoded POST requests through one shared OkHttp client and returns the body as text.
 * execute() blocks until the reply arrives, which is why it belongs on a worker thread.
 */
package com.example.administrator.wisdom.utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步表单 POST（在子线程里调用）
 */
public class OkHttpClientManager {

    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * 以表单提交 params，返回服务器的应答内容
     */
    public static String postAsString(String url, Param... params) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        // Fields are added in argument order; with no params the form body is empty.
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = mOkHttpClient.newCall(request).execute();
        try {
            // A non-2xx status becomes an IOException carrying the code and the url, so callers
            // handle HTTP errors the same way as network errors.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.code() + " for " + url);
            }
            return response.body().string();
        } finally {
            // Closed in finally so the connection is released whether the body was read or an
            // exception was thrown.
            response.close();
        }
    }

    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
