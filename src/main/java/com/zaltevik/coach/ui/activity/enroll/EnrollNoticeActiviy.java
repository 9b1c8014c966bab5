/*
 * Shows the terms text and lets the user go on to the ID card step only while the agreement flag
 * is on. Toggling the checkbox updates that flag and recolours the next button yellow or gray.
 */
package com.zaltevik.coach.ui.activity.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CompoundButton;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;

public class EnrollNoticeActiviy extends BaseActivity {
    private AppCompatTextView textContent,textNext;
    private AppCompatCheckBox box;

    private Context context;

    /**
     * Starts as true, so the next button goes on even before the box is first toggled, whatever
     * check state the layout gives it.
     */
    private boolean flag = true;

    public static void jumpTo(Context context){
        Intent intent = new Intent(context, EnrollNoticeActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("报名须知");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_enroll_notice);
        textContent = (AppCompatTextView) findViewById(R.id.text_activity_enroll_notice_content);
        textContent.setText("示例应用的使用条款的内容");
        box = (AppCompatCheckBox) findViewById(R.id.box_activity_enroll_notice);
        textNext = (AppCompatTextView) findViewById(R.id.text_activity_appoint_coach_next);

        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The click handler reads flag, not the checkbox, so this listener is the only
                // thing that keeps the two in step.
                flag = isChecked;
                if (flag){
                    textNext.setBackgroundColor(ResUtils.getColor(R.color.colorYellow));
                }else {
                    textNext.setBackgroundColor(ResUtils.getColor(R.color.colorGray));
                }
            }
        });

        textNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag){
                    EnrollIdCardActivity.jumpTo(context);
                    // This screen finishes after starting the ID card step, so it does not stay in
                    // the stack behind it.
                    EnrollNoticeActiviy.this.finish();
                }else {
                    showToast("您是否同意示例应用的使用条款");
                }
            }
        });
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // Returns null because this screen makes no requests of its own.
        return null;
    }

    @Override
    public void reLogin(String message) {
        // Unlike the enrollment form, this screen shows no message before handing over to the
        // re-login.
        ActivityUtils.getInstance().reLogin(context);
    }
}
