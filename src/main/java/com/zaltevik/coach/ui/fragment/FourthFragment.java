/*
 * Shows the user's profile page: avatar, name and a set of text rows that each open another
 * activity. The base presenter hook returns null. Instead, a UserDetailPresenter is built when
 * data loading starts, and on every resume it fetches the user's details using the stored sign.
 * This fragment is the one click listener for the avatar, the name and every row. onClick routes
 * by view id and passes several targets the row's displayed, trimmed text.
 */
package com.zaltevik.coach.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.UserDetailPresenter;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.ui.activity.ShareActiviy;
import com.zaltevik.coach.ui.activity.my.CoachAttestationActivity;
import com.zaltevik.coach.ui.activity.my.MyCoachActiviy;
import com.zaltevik.coach.ui.activity.my.MyCurriculumActivity;
import com.zaltevik.coach.ui.activity.my.MyDiscountActiviy;
import com.zaltevik.coach.ui.activity.my.MyInfoActiviy;
import com.zaltevik.coach.ui.activity.my.MyMessageActiviy;
import com.zaltevik.coach.ui.activity.my.MyStudentActiviy;
import com.zaltevik.coach.ui.activity.my.SettingActiviy;
import com.zaltevik.coach.ui.activity.pay.PayFeeActiviy;
import com.zaltevik.coach.ui.activity.wallet.BuyRecordActiviy;
import com.zaltevik.coach.ui.activity.wallet.MyWalletActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;

public class FourthFragment extends BaseFragment implements View.OnClickListener,UserDetailContract.View {
    private AppCompatImageView imageHead;
    private AppCompatTextView textName;
    /**
     * Kept here because onInitLogicImpl supplies no presenter; it stays null until
     * onLoadData2Remote runs.
     */
    private UserDetailPresenter userDetailPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_fourth;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        imageHead = rootView.findViewById(R.id.image_fragment_home_fourth_head);
        textName = rootView.findViewById(R.id.text_fragment_home_fourth_name);

        imageHead.setOnClickListener(this);
        textName.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        userDetailPresenter = new UserDetailPresenter(this);
        // Each id below must name an AppCompatTextView in this layout, because itemTextClick looks
        // it up and sets the listener directly.
        itemTextClick(R.id.text_fragment_home_fourth_auth, this);
        itemTextClick(R.id.text_fragment_home_fourth_order, this);
        itemTextClick(R.id.text_fragment_home_fourth_curriculum, this);
        itemTextClick(R.id.text_fragment_home_fourth_coach, this);
        itemTextClick(R.id.text_fragment_home_fourth_discount, this);
        itemTextClick(R.id.text_fragment_home_fourth_msg, this);
        itemTextClick(R.id.text_fragment_home_fourth_invitation, this);
        itemTextClick(R.id.text_fragment_home_fourth_repay, this);
        itemTextClick(R.id.text_fragment_home_fourth_setting, this);
        itemTextClick(R.id.text_fragment_home_fourth_my_wallet, this);
        itemTextClick(R.id.text_fragment_home_fourth_student, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on userDetailPresenter having been created in onLoadData2Remote before this
        // runs. The details are fetched again on every resume.
        userDetailPresenter.getUserDetailBySign(mContext, UserInfoHelper.getSign());
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // No base-class presenter; the fragment manages userDetailPresenter itself.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The avatar and the name open the same screen.
            case R.id.image_fragment_home_fourth_head:
            case R.id.text_fragment_home_fourth_name:
                MyInfoActiviy.jumpTo(mContext);
                break;
            case R.id.text_fragment_home_fourth_auth:
                CoachAttestationActivity.jumpTo(mContext);
                break;
            case R.id.text_fragment_home_fourth_coach:
                MyCoachActiviy.jumpTo(mContext, itemTextGetName(R.id.text_fragment_home_fourth_coach));
                break;
            case R.id.text_fragment_home_fourth_curriculum:
                MyCurriculumActivity.jumpTo(mContext, itemTextGetName(R.id.text_fragment_home_fourth_curriculum));
                break;
            case R.id.text_fragment_home_fourth_discount:
                MyDiscountActiviy.jumpTo(mContext,itemTextGetName(R.id.text_fragment_home_fourth_discount));
                break;
            case R.id.text_fragment_home_fourth_invitation:
                ShareActiviy.jumpTo(mContext,itemTextGetName(R.id.text_fragment_home_fourth_invitation));
                break;
            case R.id.text_fragment_home_fourth_msg:
                MyMessageActiviy.jumpTo(mContext,itemTextGetName(R.id.text_fragment_home_fourth_msg));
                break;
            case R.id.text_fragment_home_fourth_my_wallet:
                // Wallet, orders and students, like auth, open with the context alone; the other
                // rows also pass their own text.
                MyWalletActiviy.jumpTo(mContext);
                break;
            case R.id.text_fragment_home_fourth_order:
                BuyRecordActiviy.jumpTo(mContext);
                break;
            case R.id.text_fragment_home_fourth_repay:
                // Passes an empty string as the third argument.
                PayFeeActiviy.jumpTo(mContext,itemTextGetName(R.id.text_fragment_home_fourth_repay), "");
                break;
            case R.id.text_fragment_home_fourth_setting:
                SettingActiviy.jumpTo(mContext,itemTextGetName(R.id.text_fragment_home_fourth_setting));
                break;
            case R.id.text_fragment_home_fourth_student:
                MyStudentActiviy.jumpTo(mContext);
                break;
        }
    }

    private void itemTextClick(int id, View.OnClickListener listener){
        // A missing id returns null, and the next call would then throw.
        AppCompatTextView textView = rootView.findViewById(id);
        textView.setOnClickListener(listener);
    }

    private String itemTextGetName(int id){
        AppCompatTextView textView = rootView.findViewById(id);
        // The argument comes from the row itself, so "  Settings " becomes "Settings".
        return textView.getText().toString().trim();
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getUserDetailSucess(UserInfo userInfo) {
        // Loads the avatar from the logo URL through the shared GlideUtil instance and crops it to
        // a circle.
        GlideUtil.getInstance().displayCircleImageFromUrl(mContext, userInfo.getLogo(), imageHead);
        String name = userInfo.getName();
        // An empty or null name leaves the previous text in place.
        if (!TextUtils.isEmpty(name)){
            textName.setText(name);
        }
    }

    @Override
    public void reLogin(String message) {
        // The message is ignored; the shared ActivityUtils instance handles the return to login.
        ActivityUtils.getInstance().reLogin(mContext);
    }
}
