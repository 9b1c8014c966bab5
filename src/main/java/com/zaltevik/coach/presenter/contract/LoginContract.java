package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {
        /**
         * Success hands back a single string. rememberPwd travels with the phone and password into
         * userLogin.
         */
        void loginSuccess(String msg);
        void showErrorMessage(String message);
    }


    /**
     * 登录
     * @param context
     * @param phone  手机号
     * @param password 密码
     */
    void userLogin(Context context, String phone, String password,boolean rememberPwd);
}
