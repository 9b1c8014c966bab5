package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

/**
 * Resets with phone, code and new password only; no confirmation password is taken, unlike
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
     * @param code
     * @param pass
     */
    void resetPassword(Context context, String phone, String code, String pass);
}
