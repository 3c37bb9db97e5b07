/*
 * Builds one Retrofit client against NetworkConnectionsUtils.BASE, using Gson for bodies and
 * RxJava2 for call results, and hands out the ApiService it creates. Callers go through
 * getInstance(), which makes the instance on first use, and then call getService().
 */
package com.example.administrator.wisdom.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：ApiMethod.getInstance().getService()
 */
public class ApiMethod {

    private static ApiMethod instance;
    private final ApiService service;

    private ApiMethod() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConnectionsUtils.BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot build two
     * clients; every later call returns the stored instance.
     */
    public static synchronized ApiMethod getInstance() {
        if (instance == null) {
            instance = new ApiMethod();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
