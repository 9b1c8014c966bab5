/*
 * Books a lesson with one coach. jumpTo packs a title, a click id and a MyCoach into the Intent,
 * and onCreate reads them back to fill the name and place and to pick the coach or partner layout.
 * The subject and start time are chosen on child screens started for result, and onActivityResult
 * stores what they return in curriPreview and workTime. The next button needs both values before
 * it passes the teacher id, course id and work arrangement id to the presenter. The presenter then
 * answers through appointCoachResult, showErrorMessage or reLogin.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.CurriPreview;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.presenter.AppointCoachPresenter;
import com.zaltevik.coach.presenter.contract.AppointCoachContract;
import com.zaltevik.coach.ui.activity.SubjectListActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.view.dialog.AppointSucessDialog;

/**
 * @Description: 功能描述:预约教练界面
 */
public class AppointCoachActiviy extends BaseActivity<AppointCoachPresenter> implements View.OnClickListener, AppointCoachContract.View {

    private Context context;

    private AppCompatTextView textName;

    private AppCompatTextView textPlace;

    private Switch aSwitch;

    private AppCompatTextView textTime;

    private AppCompatTextView textSub02, textSub03;

    private AppointSucessDialog appointDialog;

    private AppCompatTextView textSubType;

    private AppCompatTextView textNext;

    /**
     * The single chosen subject; a pick from either the subject two or the subject three list
     * overwrites it. It stays null until a pick returns.
     */
    private CurriPreview curriPreview;

    /**
     * The chosen start slot, null until the time screen returns one.
     */
    private TrainingTime.WorkTime workTime;

    private LinearLayout layoutPartner;

    private LinearLayout layoutCoach;


    /**
     * The screen is opened through jumpTo, which puts its arguments in the Intent; onCreate reads
     * them back before setTitle uses them, and calls coach.getName() without a check, so coach
     * must be non-null.
     */
    private String titleName;
    private int clickId;
    private MyCoach coach;


    /**
     * 跳转页面的方法
     */
    public static void jumpTo(Context context, String titleName, MyCoach bean, int id) {
        Intent intent = new Intent(context, AppointCoachActiviy.class);
        // These keys must match the ones onCreate reads: "title", "clickId" and "coach". The coach
        // is read back with getParcelableExtra.
        intent.putExtra("title", titleName).putExtra("clickId", id).putExtra("coach", bean);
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
        titleName = getIntent().getStringExtra("title");
        // When the extra is missing this defaults to 0, so neither branch of the visibility check
        // below runs.
        clickId = getIntent().getIntExtra("clickId", 0);
        coach = getIntent().getParcelableExtra("coach");
        setContentView(R.layout.activity_appoint_coach);

        textName = findViewById(R.id.text_appoint_coach_name);
        textPlace = findViewById(R.id.text_appoint_coach_place);
        textTime = findViewById(R.id.text_appoint_coach_time);
        textSub02 = findViewById(R.id.text_appoint_coach_sub02);
        textSub03 = findViewById(R.id.text_appoint_coach_sub03);
        textNext = findViewById(R.id.text_activity_appoint_coach_next);

        textName.setText(coach.getName());
        textPlace.setText(coach.getFieldname());

        textTime.setOnClickListener(this);
        textNext.setOnClickListener(this);
        textSub02.setOnClickListener(this);
        textSub03.setOnClickListener(this);

        layoutCoach = findViewById(R.id.layout_appoint_coach);
        layoutPartner = findViewById(R.id.layout_appoint_partner);

        // 4 shows the coach layout and hides the partner layout, and 5 does the reverse. Any other
        // value, including the default 0, leaves both layouts as the XML sets them.
        if (clickId == 4) {
            layoutCoach.setVisibility(View.VISIBLE);
            layoutPartner.setVisibility(View.GONE);
        } else if (clickId == 5) {
            layoutCoach.setVisibility(View.GONE);
            layoutPartner.setVisibility(View.VISIBLE);
        }

        // Built once here and reused by every success callback.
        appointDialog = new AppointSucessDialog(context, R.style.CustomDialog, 2);
    }

    @Override
    protected AppointCoachPresenter onInitLogicImpl() {
        return new AppointCoachPresenter(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 预约
            case R.id.text_activity_appoint_coach_next:
                if (coach != null) {
                    // The subject is checked before the time. For example, with a subject picked
                    // but no time, only the time message is shown and no request is sent.
                    if (curriPreview == null) {
                        showErrorMessage("请选择预约的科目");
                    } else if (workTime == null) {
                        showErrorMessage("请选择预约的开始时间");
                    } else {
                        mPresenter.appointCoach(context, coach.getTeacherid(), curriPreview.getCourseid(), workTime.getWorkarrangeid());
                    }
                }
                break;
            // 科目二
            case R.id.text_appoint_coach_sub02:
                Intent sub02Intent = new Intent(context, SubjectListActiviy.class);
                sub02Intent.putExtra("subject", "2");
                // The request codes 1000, 2000 and 3000 pick the matching branch in
                // onActivityResult.
                startActivityForResult(sub02Intent, 2000);
                break;
            // 科目三
            case R.id.text_appoint_coach_sub03:
                Intent sub03Intent = new Intent(context, SubjectListActiviy.class);
                sub03Intent.putExtra("subject", "3");
                startActivityForResult(sub03Intent, 3000);
                break;
            // 训练时间
            case R.id.text_appoint_coach_time:
                Intent timeIntent = new Intent(context, TrainingTimeActivity.class);
                // The time list is requested for this coach's teacher id.
                timeIntent.putExtra("teacherid", coach.getTeacherid());
                startActivityForResult(timeIntent, 1000);
                break;
        }
    }

    /**
     * 回掉代码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. If data is null, the read throws before the assignment, and
        // the catch keeps the earlier selection and label.
        switch (requestCode) {
            case 1000:
                try {
                    workTime = data.getParcelableExtra("time");
                    textTime.setText(workTime.getStarttime_());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2000:
                try {
                    curriPreview = data.getParcelableExtra("sub");
                    textSub02.setText(curriPreview.getName());
                    // Clears the other subject's label so that only the label matching
                    // curriPreview shows text.
                    textSub03.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3000:
                try {
                    curriPreview = data.getParcelableExtra("sub");
                    textSub03.setText(curriPreview.getName());
                    // Same as the subject two branch, with the labels swapped.
                    textSub02.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void appointCoachResult(String message) {
        // The message is not shown; a successful booking only opens the prepared dialog.
        appointDialog.showDialog();
    }

    @Override
    public void reLogin(String message) {
        // The message is shown before the re-login flow starts.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

}
