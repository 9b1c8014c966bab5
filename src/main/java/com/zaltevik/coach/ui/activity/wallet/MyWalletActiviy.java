/*
 * Shows the wallet balance and links to the purchase record and withdraw screens. On each onResume
 * it asks UserDetailPresenter for the user's details by the stored sign. getUserDetailSucess keeps
 * the returned UserInfo and writes its money, converted from fen to yuan, into the balance text.
 * The withdraw button passes that kept UserInfo on, so it passes null if tapped before the first
 * successful load.
 */
package com.zaltevik.coach.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.UserDetailPresenter;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.StringUtils;

/**
 * 我的钱包
 */
public class MyWalletActiviy extends BaseActivity<UserDetailPresenter> implements View.OnClickListener, UserDetailContract.View {
    private Context context;
    private static String titleName = "我的钱包";
    private AppCompatTextView textBalance;
    private AppCompatTextView textRecord;
    private AppCompatTextView textWithdraw;
    /**
     * Set only by a non-null result, and replaced on every successful reload so the withdraw
     * screen gets the latest balance.
     */
    private UserInfo userInfo;
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MyWalletActiviy.class);
        context.startActivity(intent);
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
        setContentView(R.layout.activity_my_wallet);
        textBalance = (AppCompatTextView) findViewById(R.id.text_activity_my_wallet_balance);
        textRecord = (AppCompatTextView) findViewById(R.id.text_activity_my_wallet_record);
        textWithdraw = (AppCompatTextView) findViewById(R.id.text_activity_my_wallet_withdraw);
        textRecord.setOnClickListener(this);
        textWithdraw.setOnClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after the user returns from the withdraw
        // or record screens.
        mPresenter.getUserDetailBySign(context, UserInfoHelper.getSign());
    }


    @Override
    protected UserDetailPresenter onInitLogicImpl() {
        return new UserDetailPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_activity_my_wallet_record:
                BuyRecordActiviy.jumpTo(context);
                break;
            case R.id.text_activity_my_wallet_withdraw:
                // WithdrawActiviy stores this in a static field and shows the balance only when
                // the value is non-null.
                WithdrawActiviy.jumpTo(context, userInfo);
                break;
        }

    }
    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(context);
    }

    /**
     * A failed load is shown and leaves the balance at its previous text.
     */
    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * 获取个人详细信息
     */
    @Override
    public void getUserDetailSucess(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            String money = userInfo.getMoney();
            // An empty amount leaves the previous balance text in place.
            if(!TextUtils.isEmpty(money)){
                textBalance.setText(StringUtils.fenToYuan(money));
            }
        }
    }
}
