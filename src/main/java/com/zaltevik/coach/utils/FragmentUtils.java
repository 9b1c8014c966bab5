/*
 * Replaces the content of a Fragment container in one transaction.
 */
package com.zaltevik.coach.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment 切换
 */
public class FragmentUtils {

    /**
     * 用 fragment 替换容器 containerId 中的内容
     */
    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        // The transaction is not added to the back stack, and commit applies it asynchronously
        // rather than immediately.
        manager.beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }
}
