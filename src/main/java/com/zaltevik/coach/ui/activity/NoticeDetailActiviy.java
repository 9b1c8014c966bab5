/*
 * Opens a detail screen for one notice. jumpTo writes the notice as JSON under the "notice" key,
 * and onCreate reads that key back with Gson. onCreate looks up all four views before writing the
 * parsed title, formatted time, content and picture into them. The picture is loaded by its URL
 * through GlideUtil into the logo view.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.modle.response.HomeNotice;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.TimeUtils;

/**
 * Shows one HomeNotice, which is handed over as JSON in the Intent extras, so a screen the system
 * re-creates still has it.
 */
public class NoticeDetailActiviy extends BaseActivity {
    /**
     * Fixed toolbar title, which setTitle puts in the centre.
     */
    private static String titleName="通知详情";
    private HomeNotice notice;
    private Context context;
    private AppCompatTextView textTitle;
    private AppCompatTextView textTime;
    private AppCompatImageView imageLogo;
    private AppCompatTextView textContent;

    public static void jumpTo(Context context, HomeNotice bean) {
        Intent intent = new Intent(context, NoticeDetailActiviy.class);
        // The "notice" key must match the one onCreate reads, and a new Gson instance does the
        // conversion on each call.
        intent.putExtra("notice", new Gson().toJson(bean));
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        // Back arrow on the left and the fixed title in the centre; the right side is not set
        // here.
        setTitleLeftImageOnClick();
        setTitleCenter(titleName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_notice_detail);
        textTitle = (AppCompatTextView) findViewById(R.id.text_notice_detail_title);
        textTime = (AppCompatTextView) findViewById(R.id.text_notice_detail_time);
        imageLogo = (AppCompatImageView) findViewById(R.id.image_notice_detail_logo);
        textContent = (AppCompatTextView) findViewById(R.id.text_notice_detail_content);
        // The Intent extra is the only source of the notice, so the screen has to be started
        // through jumpTo.
        notice = new Gson().fromJson(getIntent().getStringExtra("notice"), HomeNotice.class);
        textTitle.setText(notice.getTitle());
        // regdate is passed to TimeUtils as milliseconds and comes out as a date with hours and
        // minutes.
        textTime.setText(TimeUtils.getTimeByMillisToString(notice.getRegdate(),"yyyy-MM-dd HH:mm"));
        textContent.setText(notice.getContent());
        GlideUtil.getInstance().displayImageFromUrl(context, notice.getPic(), imageLogo);
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }
    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(context);
    }
}
