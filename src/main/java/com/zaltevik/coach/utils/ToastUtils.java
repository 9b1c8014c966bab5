/*
 * Shows a short toast through the application context, so no Activity reference is held.
 */
package com.zaltevik.coach.utils;

import android.widget.Toast;

import com.zaltevik.coach.App;

/**
 * 提示
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
