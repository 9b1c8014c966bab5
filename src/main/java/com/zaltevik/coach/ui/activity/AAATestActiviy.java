/*
 * Bare screen that shows the activity_aaaa_test layout under a caller-supplied title, with no
 * presenter.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;

public class AAATestActiviy extends BaseActivity {

    private Context context;

    private static String titleName;

    /**
     * The title is kept in a static field, so it is shared by every instance and holds whatever
     * the latest jumpTo passed; setTitle reads it.
     */
    public static void jumpTo(Context context, String title) {
        Intent intent = new Intent(context, AAATestActiviy.class);
        context.startActivity(intent);
        titleName = title;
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
        setContentView(R.layout.activity_aaaa_test);
    }

    /**
     * Returning null means this screen runs without a presenter.
     */
    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    /**
     * The message argument is not shown; only the re-login action runs.
     */
    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(context);
    }
}
