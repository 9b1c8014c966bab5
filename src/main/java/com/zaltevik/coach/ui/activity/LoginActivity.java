/*
 * Login screen that prefills the saved phone and password, sends them to LoginPresenter, then
 * loads the user's details before opening MainActivity. Two presenters work in sequence: a
 * successful login hands its sign to UserDetailPresenter, and only a successful detail load moves
 * on and finishes this screen. Errors from either presenter arrive through the shared
 * showErrorMessage as a toast. The agreement, register and forget-password links open other
 * screens, and the check box state goes along with each login.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CompoundButton;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.LoginPresenter;
import com.zaltevik.coach.presenter.UserDetailPresenter;
import com.zaltevik.coach.presenter.contract.LoginContract;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.ui.activity.account.AccountActivity;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

/**
 * Implements both view contracts so either presenter can report back to this one activity.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, UserDetailContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;

    private AppCompatEditText editPhone;

    private AppCompatEditText editPass;

    private AppCompatTextView textLogin;

    private AppCompatTextView textRigist;

    private AppCompatTextView textReset;

    private AppCompatTextView textArgument;

    /**
     * Created by hand in onCreate, apart from mPresenter, which onInitLogicImpl supplies.
     */
    private UserDetailPresenter userDetailPresenter;

    private AppCompatCheckBox box;

    /**
     * Mirrors the check box; starts true and is updated by onCheckedChanged.
     */
    private boolean boxFlag = true;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void setTitle() {
        setToolbarVisible(View.VISIBLE);
        setTitleCenter("登录");
        setToolbarLeftHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        editPhone = (AppCompatEditText) findViewById(R.id.text_login_input_phone);
        editPass = (AppCompatEditText) findViewById(R.id.text_login_input_password);
        textLogin = (AppCompatTextView) findViewById(R.id.text_activity_login_sure);
        textLogin.setOnClickListener(this);
        textRigist = (AppCompatTextView) findViewById(R.id.text_activity_login_register);
        textRigist.setOnClickListener(this);
        textReset = (AppCompatTextView) findViewById(R.id.text_activity_login_forget_pass);
        textReset.setOnClickListener(this);
        textArgument = (AppCompatTextView) findViewById(R.id.text_activity_login_argument);
        textArgument.setOnClickListener(this);
        box = (AppCompatCheckBox) findViewById(R.id.box_activity_login);
        // The listener is attached before setChecked, so boxFlag and the box agree from the start.
        box.setOnCheckedChangeListener(this);
        box.setChecked(boxFlag);
        userDetailPresenter = new UserDetailPresenter(this);
        // Prefilled values come from the PHONE and PASSWORD preference keys.
        String phone = SharedPreferencesUtils.getString(PreferencesTag.PHONE);
        String password = SharedPreferencesUtils.getString(PreferencesTag.PASSWORD);
        editPhone.setText(phone);
        editPass.setText(password);
    }

    @Override
    protected LoginPresenter onInitLogicImpl() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_activity_login_argument:
                AgreementActiviy.jumpTo(context);
                break;
            case R.id.text_activity_login_forget_pass:
                // Forget-password and register both open AccountActivity, told apart only by the
                // link's trimmed visible text.
                AccountActivity.jumpTo(context, textReset.getText().toString().trim());
                break;
            case R.id.text_activity_login_register:
                AccountActivity.jumpTo(context, textRigist.getText().toString().trim());
                break;
            case R.id.text_activity_login_sure:
                // Input is trimmed but not validated here; empty fields still go to userLogin
                // along with the current boxFlag.
                String phone = editPhone.getText().toString().trim();
                String pass = editPass.getText().toString().trim();
                mPresenter.userLogin(context, phone, pass, boxFlag);
                break;
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getUserDetailSucess(UserInfo userInfo) {
        // The loaded UserInfo is not used here; success alone opens MainActivity, and finish takes
        // the login screen off the back stack.
        MainActivity.jumpTo(context);
        finish();
    }

    @Override
    public void loginSuccess(String sign) {
        // The sign from login is the key for loading details; navigation waits for
        // getUserDetailSucess.
        userDetailPresenter.getUserDetailBySign(context, sign);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boxFlag = isChecked;
    }

    @Override
    public void reLogin(String message) {
        // Shows the message before sending the user to re-login.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

}
