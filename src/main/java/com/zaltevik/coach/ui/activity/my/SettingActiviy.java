/*
 * Settings screen with three text rows, reset password, log out and about, each routed to one
 * onClick. Log out opens a confirm dialog whose sure button is wired back to the same onClick.
 * There the stored user data and shared preferences are cleared and ActivityUtils closes the app's
 * activities. No presenter is used.
 */
package com.zaltevik.coach.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.ui.activity.AboutActiviy;
import com.zaltevik.coach.ui.activity.account.ResetPasswordActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;
import com.zaltevik.coach.view.dialog.MyBaseDialog;

/**
 * @function: 设置
 */
public class SettingActiviy extends BaseActivity implements View.OnClickListener {

    /**
     * Static and shared by every instance; set by jumpTo, read by setTitle and passed on to the
     * about screen.
     */
    private static String titleName;
    private AppCompatTextView textResetPass;
    private AppCompatTextView textExitApp;
    private AppCompatTextView textAbout;
    private Context context;
    /**
     * Built once in onCreate and reused each time log out is tapped.
     */
    private MyBaseDialog exitDialog;

    /**
     * @function: 跳转
     */
    public static void jumpTo(Context context, String parentTitle) {
        Intent intent = new Intent(context, SettingActiviy.class);
        context.startActivity(intent);
        titleName = parentTitle;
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
        setContentView(R.layout.activity_setting);
        textResetPass = (AppCompatTextView) findViewById(R.id.text_activity_setting_reset_pass);
        textExitApp = (AppCompatTextView) findViewById(R.id.text_activity_setting_exit_app);
        textAbout = (AppCompatTextView) findViewById(R.id.text_activity_setting_about);

        textResetPass.setOnClickListener(this);
        textExitApp.setOnClickListener(this);
        textAbout.setOnClickListener(this);
        // Created up front but only shown when the log-out row is tapped.
        exitDialog = new MyBaseDialog(context, R.style.CustomDialog, 2);
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // This screen has no presenter, so null is returned and nothing here calls mPresenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_activity_setting_reset_pass:
                //重置密码
                ResetPasswordActiviy.jumpTo(context, textResetPass.getText().toString());
                break;
            case R.id.text_activity_setting_exit_app:
                //退出此账号
                exitDialog.showDialog();
                exitDialog.setTextContent("您是否要退出此账号?");
                exitDialog.setSureClickLister(this);

                break;
            case R.id.text_activity_setting_about:
                //关于
                AboutActiviy.jumpTo(context, titleName);

                break;
            case R.id.text_dialog_base_sure:
                // Reached only from the dialog's sure button; the dialog closes, saved user
                // records are deleted and preferences wiped before the activities are closed.
                exitDialog.dismisDialog();
                //清除登录过的用户信息
                UserInfoHelper.deleteAll();
                SharedPreferencesUtils.cleanAllSharedPreference(context);
                //清除所有Activity
                ActivityUtils.getInstance().exit(context);
                break;

            default:
                break;

        }
    }

    @Override
    public void reLogin(String msg) {
        // Unlike the list screens, no message is shown before re-login starts.
        ActivityUtils.getInstance().reLogin(context);
    }

}
