/*
 * Holds one lazily created OkHttpClient and builds Retrofit service proxies on it, with Gson
 * converting bodies and RxJava as the call adapter.
 */
package com.zaltevik.coach.lib.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务的创建，所有服务共用一个 OkHttpClient。
 */
public class RestApi {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RestApi instance;

    private final OkHttpClient client;

    private RestApi() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static RestApi getInstance() {
        // The outer check skips locking once the instance exists; the inner one, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (RestApi.class) {
                if (instance == null) {
                    instance = new RestApi();
                }
            }
        }
        return instance;
    }

    /**
     * @param baseUrl 服务根地址，以 "/" 结尾
     * @param cls     接口类
     */
    public <T> T create(String baseUrl, Class<T> cls) {
        // A new Retrofit is built on each call, so each service can use its own baseUrl while
        // sharing the single client and its timeouts.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(cls);
    }
}
