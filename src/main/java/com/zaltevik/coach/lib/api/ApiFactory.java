/*
 * Hands out service objects for ApiService built by RestApi.create against three base URLs:
 * AppConfig.BASE_URL, the WX URL and the pay URL. Each base URL has its own static map from
 * interface class to service object, filled the first time a class is asked for and reused
 * afterwards.
 */
package com.zaltevik.coach.lib.api;

import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.http.RestApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Api生产工厂
 */

public class ApiFactory {



    /**
     * Caches are split by base URL because the same ApiService class needs a different object per
     * host; one shared map would hand the BASE_URL object to WX or pay callers.
     */
    private static Map<Class, Object> m_service = new HashMap<>();
    private static Map<Class, Object> wx_service = new HashMap<>();
    private static Map<Class, Object> pay_service = new HashMap<>();

    private static <T> T provideService(Class cls) {
        Object serv = m_service.get(cls);
        if (serv == null) {
            // The lookup is repeated after taking a lock on the Class object, so two threads that
            // both saw null do not each create and store an object; all three provide methods lock
            // on that same Class instance.
            synchronized (cls) {
                serv = m_service.get(cls);
                if (serv == null) {
                    serv = RestApi.getInstance().create(AppConfig.BASE_URL, cls);
                    m_service.put(cls, serv);
                }
            }
        }
        return (T) serv;
    }

    public static ApiService createApiService() {
        return provideService(ApiService.class);
    }

    private static <T> T provideWXService(Class cls) {
        Object serv = wx_service.get(cls);
        if (serv == null) {
            synchronized (cls) {
                serv = wx_service.get(cls);
                if (serv == null) {
                    // AppConfig.getWXUrl() is read only when the first object is built; later
                    // changes to it do not reach the cached object.
                    serv = RestApi.getInstance().create(AppConfig.getWXUrl(), cls);
                    wx_service.put(cls, serv);
                }
            }
        }
        return (T) serv;
    }

    public static ApiService createWXService() {
        return provideWXService(ApiService.class);
    }

    private static <T> T providePayService(Class cls) {
        Object serv = pay_service.get(cls);
        if (serv == null) {
            synchronized (cls) {
                serv = pay_service.get(cls);
                if (serv == null) {
                    serv = RestApi.getInstance().create(AppConfig.getPayUrl(), cls);
                    pay_service.put(cls, serv);
                }
            }
        }
        return (T) serv;
    }

    public static ApiService createPayService() {
        return providePayService(ApiService.class);
    }

}
