/*
 * Converts between string lists and comma-joined strings. A null list becomes an empty string, and
 * a null or empty string becomes an empty list.
 */
package com.zaltevik.coach.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表与逗号分隔字符串的转换
 */
public class ListUtils {

    /**
     * ["a","b"] -> "a,b"
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * "a,b" -> ["a","b"]，空项忽略；null 或 "" 得到空列表
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        // Entries are trimmed and blank ones dropped, so " a, ,b" yields [a, b]. An item that
        // itself contains a comma comes back as two items.
        for (String item : str.split(",")) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
