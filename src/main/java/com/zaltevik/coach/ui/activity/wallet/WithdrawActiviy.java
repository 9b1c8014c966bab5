/*
 * Shows a withdraw form for the balance in the UserInfo that jumpTo hands over through a static
 * field. The typed amount is sent through MyRecordPresenter.sendWithdrawApply. onResume fills in
 * the balance and wires the next button only when that UserInfo has a non-empty money value;
 * otherwise the button does nothing. A successful apply, reported through sendWithdrawSucess,
 * closes the screen.
 */
package com.zaltevik.coach.ui.activity.wallet;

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
import com.zaltevik.coach.modle.response.BuyRecord;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.MyRecordPresenter;
import com.zaltevik.coach.presenter.contract.MyWalletContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.StringUtils;

import java.util.List;

/**
 * 我要提现
 */
public class WithdrawActiviy extends BaseActivity<MyRecordPresenter> implements MyWalletContract.View {
    /**
     * Stays set after this screen closes, until jumpTo is called again.
     */
    private static UserInfo userInfo;
    private Context context;
    private static String titleName = "提现申请";

    private AppCompatTextView textBalance;
    private AppCompatEditText editSum;
    private AppCompatTextView textNext;


    public static void jumpTo(Context context, UserInfo info) {
        Intent intent = new Intent(context, WithdrawActiviy.class);
        context.startActivity(intent);
        userInfo = info;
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
        setContentView(R.layout.activity_wallet_withdraw);

        textBalance = (AppCompatTextView) findViewById(R.id.text_activity_enroll_center_balance);
        editSum = (AppCompatEditText) findViewById(R.id.edit_activity_enroll_center_sum);
        textNext = (AppCompatTextView) findViewById(R.id.text_activity_enroll_center_next);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached here, not in onCreate, so it captures the current balance each
        // time the screen resumes.
        if (userInfo != null) {
            final String money = userInfo.getMoney();//账户余额
            if (!TextUtils.isEmpty(money)) {
                textBalance.setText("￥" + StringUtils.fenToYuan(money));
                textNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The balance is passed in yuan, and the trimmed amount text is passed
                        // twice, as the third and fourth arguments.
                        mPresenter.sendWithdrawApply(context, StringUtils.fenToYuan(money), editSum.getText().toString().trim()
                                , editSum.getText().toString().trim());
                    }
                });
            }
        }
    }

    @Override
    protected MyRecordPresenter onInitLogicImpl() {
        return new MyRecordPresenter(this);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Left empty, since this screen uses only the withdraw callbacks of the shared contract.
     */
    @Override
    public void getBuyRecordSucess(List<BuyRecord> buyRecordList, int page) {
    }

    @Override
    public void sendWithdrawSucess() {
        finish();
    }

    @Override
    public void reLogin(String message) {
        // The message is shown before ActivityUtils takes over the re-login.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

}
