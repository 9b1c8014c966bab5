/*
 * Reads this app's own package info, mainly for the version name.
 */
package com.zaltevik.coach.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 本应用的 PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests only the basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 本应用的包名总能找到
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本名，如 "1.0"
     */
    public static String getAppVersionName(Context context) {
        String versionName = getPackageInfo(context).versionName;
        // A null versionName becomes "", so callers never get null.
        return versionName == null ? "" : versionName;
    }
}
