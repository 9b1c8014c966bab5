/*
 * Shows the practice booking layout under a title with a back button, and nothing more: it loads
 * no data and creates no presenter.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;

public class PartnerListActiviy extends BaseActivity {


    private Context context;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, PartnerListActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("预约陪练");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_orde_partner);
    }

    @Override
    public void reLogin(String message) {
        // Unlike the other screens, this one starts the re-login flow without showing the message
        // first.
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // Returning null means this screen runs without a presenter.
        return null;
    }
}
