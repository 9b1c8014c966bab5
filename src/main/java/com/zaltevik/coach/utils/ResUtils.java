/*
 * Reads strings, colors, dimensions, drawables and screen size through App.getContext(), so
 * callers need no Context of their own.
 */
package com.zaltevik.coach.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.zaltevik.coach.App;

/**
 * 资源读取（使用 Application Context）
 */
public class ResUtils {

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(App.getContext(), colorId);
    }

    public static float getDimension(int dimenId) {
        // getDimension returns the value already converted to pixels for the current display, as a
        // float that may have a fraction.
        return App.getContext().getResources().getDimension(dimenId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(App.getContext(), drawableId);
    }

    /**
     * 屏幕宽高（px）：[0] 宽，[1] 高
     */
    public static int[] getScreenWH() {
        DisplayMetrics metrics = App.getContext().getResources().getDisplayMetrics();
        // The array is always two long: width at index 0, height at index 1.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
