/*
 * Builds strings of random decimal digits from one shared SecureRandom.
 */
package com.zaltevik.coach.utils;

import java.security.SecureRandom;

/**
 * 随机数
 */
public class RandomUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * len 位随机数字串，如 generateNum(4) -> "0371"
     */
    public static String generateNum(int len) {
        // Each position is an independent digit from 0 to 9, so leading zeros are kept. A len of 0
        // gives an empty string.
        StringBuilder builder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
