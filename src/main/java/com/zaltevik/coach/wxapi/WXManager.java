/*
 * A lazily created singleton holding one IWXAPI. init has to run before getWxapi returns anything
 * other than null.
 */
package com.zaltevik.coach.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltevik.coach.constant.AppConfig;

/**
 * 持有微信 SDK 的 IWXAPI
 */
public class WXManager {

    /**
     * volatile, together with the double null check, lets callers skip locking once the instance
     * exists while creating it only once.
     */
    private static volatile WXManager instance;

    private IWXAPI wxapi;

    private WXManager() {
    }

    public static WXManager getInstance() {
        if (instance == null) {
            synchronized (WXManager.class) {
                if (instance == null) {
                    instance = new WXManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建 IWXAPI 并注册到微信，在 Application 中调用。
     */
    public void init(Context context) {
        // The application context keeps the API object from holding an Activity, and the final
        // true asks the SDK to check the app signature.
        wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppConfig.WX_APP_ID, true);
        wxapi.registerApp(AppConfig.WX_APP_ID);
    }

    /**
     * 未初始化时为 null
     */
    public IWXAPI getWxapi() {
        return wxapi;
    }
}
