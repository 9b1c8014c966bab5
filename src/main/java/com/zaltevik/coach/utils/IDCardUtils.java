/*
 * Reads gender and birth date from a Chinese ID number by character position. Each method returns
 * "" or 0 instead of throwing when the input is too short or not numeric there.
 */
package com.zaltevik.coach.utils;

/**
 * 18 位身份证号码信息：第 7-14 位为出生日期，第 17 位奇数为男、偶数为女。
 */
public class IDCardUtils {

    /**
     * 性别："男" / "女"，无法识别时为 ""
     */
    public static String getGenderByIdCard(String idCard) {
        // Index 16 is the 17th character. A string shorter than 17 or with a non-digit there gives
        // "".
        if (idCard == null || idCard.length() < 17 || !Character.isDigit(idCard.charAt(16))) {
            return "";
        }
        // A digit of 3 is odd and gives "男". A digit of 4 is even and gives "女".
        return (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * 出生年，无法识别时为 0
     */
    public static Short getYearByIdCard(String idCard) {
        // Characters at indexes 6 to 9, the 7th to 10th. A number with "1990" there gives 1990.
        return parse(idCard, 6, 10);
    }

    /**
     * 出生月，无法识别时为 0
     */
    public static Short getMonthByIdCard(String idCard) {
        return parse(idCard, 10, 12);
    }

    /**
     * 出生日，无法识别时为 0
     */
    public static Short getDateByIdCard(String idCard) {
        return parse(idCard, 12, 14);
    }

    private static Short parse(String idCard, int start, int end) {
        // Too short for the requested range gives 0, which is boxed to Short.
        if (idCard == null || idCard.length() < end) {
            return 0;
        }
        try {
            // Non-numeric digits throw NumberFormatException, which also gives 0. A 0 result
            // cannot be told apart from a real value of 0.
            return Short.valueOf(idCard.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
