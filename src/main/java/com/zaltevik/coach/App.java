/*
 * Application subclass that, when the process starts, stores the application Context in a static
 * field, registers ActivityUtils for activity lifecycle callbacks, and initializes GreenDaoManager
 * and WXManager with this instance.
 */
package com.zaltevik.coach;

import android.app.Application;
import android.content.Context;

import com.zaltevik.coach.modle.helper.GreenDaoManager;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.wxapi.WXManager;

/**
 * 应用入口：保存全局 Context，记录 Activity 栈，初始化数据库与微信。
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(ActivityUtils.getInstance());
        GreenDaoManager.init(this);
        WXManager.getInstance().init(this);
    }

    /**
     * 全局 Application Context
     */
    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }
}
