/*
 * Formats amounts given in fen as yuan strings with exactly two decimals.
 */
package com.zaltevik.coach.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 分转元，保留两位小数，如 "1050" -> "10.50"；空或无法解析时为 "0.00"
     */
    public static String fenToYuan(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "0.00";
        }
        try {
            // Moving the point two places divides by 100, and HALF_UP rounds any extra digits, so
            // "1050.5" becomes 10.51. toPlainString keeps exponent notation out of the result.
            return new BigDecimal(fen.trim()).movePointLeft(2)
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "0.00";
    }
}
