/*
 * Shows share text loaded from the server together with a share button. The toolbar title comes
 * from jumpTo through a static field that setTitle reads. Each onResume asks SharePresenter to
 * load the content and to set up the share dialog on the button. The loaded title and description
 * arrive in getShareContentSuccess.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.ShareModule;
import com.zaltevik.coach.presenter.SharePresenter;
import com.zaltevik.coach.presenter.contract.ShareContract;
import com.zaltevik.coach.utils.ActivityUtils;

public class ShareActiviy extends BaseActivity<SharePresenter> implements ShareContract.View {
    /**
     * Static, so the value that jumpTo writes is still there when the new screen's setTitle reads
     * it. It holds the last title passed in and is shared by every instance.
     */
    private static String titleBean;
    private Context context;
    private AppCompatImageView imageBack;
    private AppCompatTextView textContent;
    private AppCompatButton buttonShare;

    public static void jumpTo(Context context, String title) {
        Intent intent = new Intent(context, ShareActiviy.class);
        context.startActivity(intent);
        titleBean = title;
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter(titleBean);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_share);
        imageBack = (AppCompatImageView) findViewById(R.id.image_share_back);
        textContent = (AppCompatTextView) findViewById(R.id.text_share_content);
        buttonShare = (AppCompatButton) findViewById(R.id.text_share_button);
    }

    @Override
    protected void onResume() {
        // Both calls repeat each time the screen comes back to the front, so the content is loaded
        // again on every resume.
        super.onResume();
        mPresenter.getShareContentFromWeb(context);
        mPresenter.showShareDialog(context, buttonShare);
    }

    @Override
    protected SharePresenter onInitLogicImpl() {
        return new SharePresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getShareContentSuccess(ShareModule shareModule) {
        // The title and description go on separate lines of one text view.
        textContent.setText(shareModule.getTitle() + "\n" + shareModule.getDescription());
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
