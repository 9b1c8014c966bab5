/*
 * One form screen serves both registration and password reset. The mode comes from the title
 * string given to jumpTo, which is kept in a static field, not in the intent. The send button
 * requests a verification code and stays locked through a 60-second countdown. The confirm button
 * sends phone, code, password and repeat to the presenter's register or reset call, depending on
 * which string resource the title matches. A successful registration passes the returned sign to
 * UserDetailPresenter, whose result opens MainActivity; a successful reset just closes the screen.
 */
package com.zaltevik.coach.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.AccountPresenter;
import com.zaltevik.coach.presenter.UserDetailPresenter;
import com.zaltevik.coach.presenter.contract.AccountContract;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;

public class AccountActivity extends BaseActivity<AccountPresenter> implements AccountContract.View, UserDetailContract.View, View.OnClickListener {

    /**
     * Static, so it holds the title from the most recent jumpTo. Both setTitle and onClick read it
     * to choose the mode.
     */
    private static String titleName;

    private Context context;
    private AppCompatEditText editPhone;
    private AppCompatEditText editCode;
    private AppCompatEditText editPassword;
    private AppCompatEditText editRepass;
    private AppCompatTextView textSend;
    private AppCompatTextView textSure;
    private CountDownTimer timer;
    private UserDetailPresenter userDetailPresenter;

    public static void jumpTo(Context context, String titleName) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
        // Assigning after startActivity still works, because the new activity is created later on
        // the main thread, after this method has returned.
        AccountActivity.titleName = titleName;
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter(titleName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_account);


        editPhone = (AppCompatEditText) findViewById(R.id.edit_activity_account_phone);
        editCode = (AppCompatEditText) findViewById(R.id.edit_activity_account_code);
        editPassword = (AppCompatEditText) findViewById(R.id.edit_activity_account_pass_word);
        editRepass = (AppCompatEditText) findViewById(R.id.edit_activity_account_repass_word);
        textSend = (AppCompatTextView) findViewById(R.id.text_activity_account_send_code);
        textSure = (AppCompatTextView) findViewById(R.id.text_activity_account_sure);

        textSend.setOnClickListener(this);
        textSure.setOnClickListener(this);
        initCountDownTimer();
        userDetailPresenter = new UserDetailPresenter(this);
    }

    private void initCountDownTimer() {
        // 60000 ms in total, ticking once a second. A tick with millisUntilFinished of 45300 shows
        // "45秒", because integer division drops the remainder.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textSend.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here, so it can request a code at most once per
                // full countdown.
                textSend.setEnabled(true);
                textSend.setText("发送验证码");
            }
        };
    }

    @Override
    public void onClick(View view) {
        // All four fields are read on every click, even though sending a code uses only the phone.
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        String pass = editPassword.getText().toString().trim();
        String repass = editRepass.getText().toString().trim();
        switch (view.getId()) {
            case R.id.text_activity_account_send_code:
                // An empty phone does nothing: no request is sent, no message is shown, and the
                // button stays enabled.
                if (!TextUtils.isEmpty(phone)) {
                    // The button is disabled before the request goes out, so a quick second tap
                    // cannot restart the timer or send a second code.
                    textSend.setEnabled(false);
                    timer.start();
                    mPresenter.sendCode(context, phone);
                }
                break;
            case R.id.text_activity_account_sure:
                // The title is compared with string resources. Both reset_password and
                // resetting_password lead to userResetPass, and any other title makes this button
                // do nothing. No checks are made here; the raw trimmed values go to the presenter.
                if (TextUtils.equals(titleName, ResUtils.getString(R.string.user_register))) {
                    mPresenter.userRegister(context, phone, code, pass, repass);
                } else if (TextUtils.equals(titleName, ResUtils.getString(R.string.reset_password))) {
                    mPresenter.userResetPass(context, phone, code, pass, repass);
                } else if (TextUtils.equals(titleName, ResUtils.getString(R.string.resetting_password))) {
                    mPresenter.userResetPass(context, phone, code, pass, repass);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the code countdown, so it no longer ticks on the views of a closed screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected AccountPresenter onInitLogicImpl() {
        return new AccountPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Reached only after registration, through userDetailPresenter. It opens the main screen and
     * removes this form from the stack.
     */
    @Override
    public void getUserDetailSucess(UserInfo userInfo) {
        MainActivity.jumpTo(context);
        finish();
    }

    @Override
    public void sendCodeResult(String message) {
        // The server's message is shown as a toast whether the code was sent or not.
        showErrorMessage(message);
    }

    @Override
    public void userRegisterSuccess(String sign) {
        //主界面
        userDetailPresenter.getUserDetailBySign(context, sign);
    }

    @Override
    public void userResetPassSuccess() {
        // After a reset, the screen simply closes and returns to whichever screen opened it.
        finish();
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
