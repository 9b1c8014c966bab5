/*
 * Pairs a welcome view with a version check, answered by haveNewVer or withoutNewVer, and
 * auto-login, answered by loginSuccess with a sign or autoLoginFailure.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

public interface WelcomeContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void haveNewVer();

        void withoutNewVer();

        void loginSuccess(String sign);

        void autoLoginFailure();

    }

    void checkVersion(Context context);

    void autoLogin(Context context);
}
