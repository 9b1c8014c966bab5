/*
 * Splash screen that waits one second and then asks WelcomePresenter to log in automatically. On
 * loginSuccess the returned sign goes to a UserDetailPresenter, and when the user details arrive
 * MainActivity opens. Auto-login failure, an error message and a relogin request all open
 * LoginActivity instead. Each of these outcomes finishes this screen, so it is not left on the
 * back stack.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.UserDetailPresenter;
import com.zaltevik.coach.presenter.WelcomePresenter;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.presenter.contract.WelcomeContract;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeContract.View, UserDetailContract.View {
    private Context context;
    private UserDetailPresenter userDetailPresenter;

    @Override
    public void setTitle() {
        setToolbarVisible(View.GONE);
    }

    /**
     * Only message 0 is handled. It is the delayed auto-login trigger posted in onCreate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mPresenter.autoLogin(context);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_welcome);
        // 1000 ms delay. The message is handled on the main thread only after onCreate returns, so
        // userDetailPresenter below is already set before auto-login can begin.
        handler.sendEmptyMessageDelayed(0, 1000);
        userDetailPresenter = new UserDetailPresenter(this);
    }

    /**
     * Leaving within the first second drops the pending auto login.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected WelcomePresenter onInitLogicImpl() {
        return new WelcomePresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        // The error is shown as a toast, and the app then falls back to the login screen.
        showToast(message);
        LoginActivity.jumpTo(context);
        finish();
    }

    @Override
    public void getUserDetailSucess(UserInfo userInfo) {
        MainActivity.jumpTo(context);
        finish();
    }

    @Override
    public void autoLoginFailure() {
        LoginActivity.jumpTo(context);
        finish();
    }

    @Override
    public void loginSuccess(String sign) {
        // Second step of the chain: the sign from auto-login fetches the user details, and their
        // arrival in getUserDetailSucess opens the main screen.
        userDetailPresenter.getUserDetailBySign(context, sign);
    }

    @Override
    public void haveNewVer() {

    }

    @Override
    public void withoutNewVer() {

    }

    @Override
    public void reLogin(String message) {
        LoginActivity.jumpTo(context);
        finish();
    }
}
