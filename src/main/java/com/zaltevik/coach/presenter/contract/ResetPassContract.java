package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

/**
 * Resets with phone, new password and its repeat only; no verification code is taken, unlike
 * AccountContract.userResetPass.
 */
public interface ResetPassContract {
    interface View extends BaseView {
        void resetPasswordSuccess();

        void showErrorMessage(String message);
    }


    /**
     * 重置密码
     *
     * @param context
     * @param phone
     * @param password
     * @param repassword
     */
    void resetPassword(Context context, String phone, String password, String repassword);
}
