/*
 * Wraps the Android runtime-permission calls. One method checks several permissions at once, and
 * two overloads start a request from an Activity or from a support Fragment.
 */
package com.zaltevik.coach.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * 是否已获得全部权限
     */
    public static boolean isGranted(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed, the loop
        // never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果回调到 activity 的 onRequestPermissionsResult
     */
    public static void askPermission(Activity activity, int requestCode, String... permissions) {
        // Returns at once, and the grant or denial arrives later in the callback, so callers must
        // not assume access right after this call.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 申请权限，结果回调到 fragment 的 onRequestPermissionsResult
     */
    public static void askPermission(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
