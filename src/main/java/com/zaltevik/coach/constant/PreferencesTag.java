package com.zaltevik.coach.constant;

/**
 * SharedPreferences 的键
 */
public class PreferencesTag {

    /**
     * 登录手机号
     */
    public static final String PHONE = "phone";

    /**
     * 登录密码
     */
    public static final String PASSWORD = "password";
}
