/*
 * Singleton that tracks live Activities through Application lifecycle callbacks. Each one is added
 * when created and removed when destroyed. reLogin and exit both finish every tracked Activity,
 * and reLogin then opens LoginActivity in a fresh task. Only Activities created after the
 * callbacks are registered are tracked.
 */
package com.zaltevik.coach.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltevik.coach.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity 栈管理。App 中通过 registerActivityLifecycleCallbacks 注册，记录所有存活的 Activity。
 */
public class ActivityUtils implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile with the double-checked lock in getInstance, so every thread sees one fully built
     * instance.
     */
    private static volatile ActivityUtils instance;

    private final List<Activity> activities = new LinkedList<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getInstance() {
        if (instance == null) {
            synchronized (ActivityUtils.class) {
                if (instance == null) {
                    instance = new ActivityUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 重新登录：关闭所有 Activity 并打开登录页
     */
    public void reLogin(Context context) {
        // The application context is taken first because finishAll may finish the Activity that
        // was passed in.
        Context appContext = context.getApplicationContext();
        finishAll();
        Intent intent = new Intent(appContext, LoginActivity.class);
        // NEW_TASK is needed when starting from a non-Activity context. CLEAR_TASK removes
        // anything left in that task, so the login screen is the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 退出：关闭所有 Activity
     */
    public void exit(Context context) {
        finishAll();
    }

    private void finishAll() {
        // Iterates over a copy so that lifecycle callbacks changing the list during finish cannot
        // disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied right away. Later onActivityDestroyed calls for these Activities
        // find nothing to remove.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
