package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

/**
 * Contract for registration and password reset by phone. Both take the verification code that
 * sendCode requests for that phone.
 */
public interface AccountContract {

    /**
     * Registration success passes a server message along, while reset success carries none.
     * Failures arrive through showErrorMessage.
     */
    interface View extends BaseView {
        /**
         * 发送验证码
         *
         * @param code 验证码
         */
        void sendCodeResult(String code);

        /**
         * 注册成功
         *
         * @param msg
         */
        void userRegisterSuccess(String msg);

        /**
         * 密码重置成功
         */
        void userResetPassSuccess();

        /**
         * 提示错误信息
         *
         * @param message 错误信息
         */
        void showErrorMessage(String message);
    }

    /**
     * 发送验证码
     *
     * @param context
     * @param phone   手机号码
     */
    void sendCode(Context context, String phone);

    /**
     * 用户注册
     *
     * @param context
     * @param phone        手机号
     * @param code         验证码
     * @param pass         密码
     * @param surePass     确认密码
     */
    void userRegister(Context context, String phone, String code, String pass, String surePass);

    /**
     * 用户重置密码
     *
     * @param context
     * @param phone    手机号
     * @param code     验证码
     * @param pass     密码
     * @param surePass 确认密码
     */
    void userResetPass(Context context, String phone, String code, String pass, String surePass);

}
