/*
 * Stores string settings in one private preferences file. Reads and writes go through
 * App.getContext(), while clearing uses the given context's application context, which opens the
 * same file.
 */
package com.zaltevik.coach.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltevik.coach.App;

/**
 * 本地配置存储
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "coach_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right afterwards already sees the new value.
        getPreferences(App.getContext()).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(String key) {
        // Because the default is empty, a stored empty string and a missing key cannot be told
        // apart.
        return getPreferences(App.getContext()).getString(key, "");
    }

    /**
     * 清除全部配置
     */
    public static void cleanAllSharedPreference(Context context) {
        getPreferences(context.getApplicationContext()).edit().clear().apply();
    }
}
