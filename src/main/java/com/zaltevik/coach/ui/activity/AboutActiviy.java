/*
 * Shows the app's version name in one text view under a fixed title, with no presenter; AppUtils
 * supplies the version name from the context.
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
import com.zaltevik.coach.utils.AppUtils;

public class AboutActiviy extends BaseActivity {

    private Context context;

    private static String titleName;

    private AppCompatTextView textVer;

    public static void jumpTo(Context context, String title) {
        Intent intent = new Intent(context, AboutActiviy.class);
        context.startActivity(intent);
        titleName = title;
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("版本信息");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_about);
        textVer = (AppCompatTextView) findViewById(R.id.text_activity_about_ver);
        // Set once in onCreate; the text is not refreshed later.
        textVer.setText(AppUtils.getAppVersionName(context));
    }

    /**
     * Returning null means this screen runs without a presenter.
     */
    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    /**
     * The message is ignored; only re-login runs.
     */
    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(context);
    }
}
