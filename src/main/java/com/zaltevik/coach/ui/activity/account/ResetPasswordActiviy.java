/*
 * Lets the user set a new password for a phone number that is shown as text, not in an editable
 * field. The number comes from shared preferences, or from the stored user info if the preferences
 * hold none. Finish sends the phone and both password entries to the presenter. On success, stored
 * user data and all preferences are wiped and the app exits through ActivityUtils. The title comes
 * from a static field set by jumpTo.
 */
package com.zaltevik.coach.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.presenter.ResetPasswordPresenter;
import com.zaltevik.coach.presenter.contract.ResetPassContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

public class ResetPasswordActiviy extends BaseActivity<ResetPasswordPresenter> implements ResetPassContract.View {
    /**
     * Static, so the title is whatever the most recent jumpTo passed in.
     */
    private static String titleName;
    private Context context;
    private AppCompatEditText editPass, editRePass;
    private AppCompatTextView textFinish;
    private AppCompatTextView textPhone;

    public static void jumpTo(Context context, String titleName) {
        Intent intent = new Intent(context, ResetPasswordActiviy.class);
        context.startActivity(intent);
        ResetPasswordActiviy.titleName = titleName;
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
        setContentView(R.layout.activity_reset_password);
        textPhone = (AppCompatTextView) findViewById(R.id.text_activity_reset_password_phone);
        String phone = SharedPreferencesUtils.getString(PreferencesTag.PHONE);
        // When the preference is empty, for example after preferences were cleared, the number
        // falls back to the phone in the stored user info.
        if (TextUtils.isEmpty(phone)) {
            phone = UserInfoHelper.getUserInfo().getPhone();
        }
        textPhone.setText(phone);
        editPass = (AppCompatEditText) findViewById(R.id.edit_activity_reset_password);
        editRePass = (AppCompatEditText) findViewById(R.id.edit_activity_reset_password_re);
        textFinish = (AppCompatTextView) findViewById(R.id.text_activity_reset_password_finish);
        textFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is read back from the displayed text, so the number the user sees is
                // exactly the one sent.
                mPresenter.resetPassword(context, textPhone.getText().toString().trim(), editPass.getText().toString().trim(), editRePass.getText().toString().trim());
            }
        });
    }

    @Override
    protected ResetPasswordPresenter onInitLogicImpl() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void resetPasswordSuccess() {
        // Order on success: the stored user info is deleted, then every shared preference is
        // cleared, then the app exits, so no old login data is left behind.
        UserInfoHelper.deleteAll();
        SharedPreferencesUtils.cleanAllSharedPreference(context);
        ActivityUtils.getInstance().exit(context);
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
