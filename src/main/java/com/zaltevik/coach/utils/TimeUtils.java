/*
 * Formats and parses times in the device's default locale and time zone, using a fresh
 * SimpleDateFormat on each call. The string-timestamp method reads whole seconds, scales them to
 * milliseconds and reuses the millisecond formatter.
 */
package com.zaltevik.coach.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具（服务器时间为秒级时间戳字符串）
 */
public class TimeUtils {

    /**
     * 当前时间（毫秒）
     */
    public static long getMillisToLong() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒时间按格式输出
     *
     * @param millis  毫秒
     * @param pattern 如 yyyy-MM-dd
     */
    public static String getDateByCurrentTimeToString(long millis, String pattern) {
        // A new formatter per call means no SimpleDateFormat, which keeps mutable state, is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 按格式解析时间，返回毫秒；无法解析时返回 0
     */
    public static long getDateByTimeToLong(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Zero doubles as the failure value, so it cannot be told apart from a parsed time exactly
        // at the epoch.
        return 0;
    }

    /**
     * 秒级时间戳字符串按格式输出；无法解析时返回 ""
     *
     * @param seconds 秒级时间戳，如 "1514736000"
     * @param pattern 如 yyyy-MM-dd HH:mm
     */
    public static String getTimeByMillisToString(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        try {
            // For example, " 90" trims to 90 and becomes 90000 ms. Non-digits, or a value too
            // large for a long, fall through to the catch and give "".
            long millis = Long.parseLong(seconds.trim()) * 1000;
            return getDateByCurrentTimeToString(millis, pattern);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
