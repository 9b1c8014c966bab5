/*
 * Displays the usage agreement, read from the string resource R.string.agreement, in one text view
 * under a fixed title; it has no presenter and takes no input from the caller.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;

public class AgreementActiviy extends BaseActivity {

    private AppCompatTextView textView;

    private Context context;

    /**
     * Same title for every opening, since jumpTo takes no title.
     */
    private static String titleName = "使用协议";

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, AgreementActiviy.class);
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
        setContentView(R.layout.activity_agreement);
        textView = (AppCompatTextView) findViewById(R.id.text_activity_agreement_content);
        // ResUtils resolves the resource text once, at creation.
        textView.setText(ResUtils.getString(R.string.agreement));
    }

    /**
     * Returning null means this screen runs without a presenter.
     */
    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    /**
     * The message is not shown; the user is sent straight to re-login.
     */
    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(context);
    }
}
