/*
 * Shows one coach work arrangement, received as JSON through jumpTo, and times its lesson against
 * a one-hour slot measured in seconds from the arrangement's start. compareTime picks the panel:
 * before and during the slot the timer panel shows, and after it the evaluation panel shows.
 * onResume resumes a 45-minute CountDownTimer from the record CountTimeHelper keeps for this
 * student, course and start time, or, with no record and more than 15 minutes gone, starts one
 * itself; startWork writes that record. Rating bar listeners fill barNum1 to barNum8, which the
 * submit tap sends with the remark to the presenter, and success closes the screen; a stored
 * evaluation is instead shown read-only.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.helper.CountTimeHelper;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.CountTimeModdle;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.presenter.CoachWorkDetailPresenter;
import com.zaltevik.coach.presenter.contract.CoachWorkDetailContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.TimeUtils;
import com.zaltevik.coach.utils.ToastUtils;

public class CoachWorkDetailActiviy extends BaseActivity<CoachWorkDetailPresenter> implements View.OnClickListener, CoachWorkDetailContract.View {

    /**
     * Read in onCreate from the JSON that jumpTo puts in the Intent. onCreate and onResume read it
     * without a null check, so the screen must be opened through jumpTo.
     */
    private MyAppointed.Appointed appointed;//工作安排bean
    private static String titleName = "工作计时";//页面标题
    private AppCompatTextView textSubject;
    private AppCompatTextView textStudent;
    private AppCompatTextView textTime;
    private AppCompatTextView textPhone;
    private AppCompatTextView textCountTimer;
    private AppCompatEditText editContent;

    /**
     * The one active countdown: countDownTime replaces it, callers start it, and onDestroy cancels
     * it.
     */
    private CountDownTimer timer;
    /**
     * Slot start in seconds, parsed from the arrangement; it is compared with the clock divided by
     * 1000 and is also part of the key of the stored timing record.
     */
    private long startTime;
    /**
     * Slot end, always startTime + 3600 s, so the slot counts as one hour even though the
     * countdown runs 45 minutes.
     */
    private long endTime;
    private AppCompatImageView imageStart;
    private AppCompatTextView textSure;
    private FrameLayout layoutStart;
    private LinearLayout layoutEvaluate;
    private AppCompatTextView textnote;
    private Context context;
    private AppCompatTextView textTip;
    /**
     * Length of one lesson countdown: 45 × 60 × 1000 = 2,700,000 ms.
     */
    private final long time = 45 * 60 * 1000;//开始计时时间
    /**
     * Grace period of 900 s after the slot start; once it has passed, onResume starts the
     * countdown itself if the coach has not.
     */
    private long tempTime15 = 15 * 60;//超时15分钟计时(单位秒)
    /**
     * Timing record loaded in onResume for this student, course and start time; null when none has
     * been stored.
     */
    private CountTimeModdle moddle;

    /**
     * Scores for the eight rating bars, in the order onCreate registers them; each is 0 until its
     * bar changes or addMyComment fills it, and is sent as is on submit.
     */
    private int barNum1;
    private int barNum2;
    private int barNum3;
    private int barNum4;
    private int barNum5;
    private int barNum6;
    private int barNum7;
    private int barNum8;

    /**
     * 跳转
     *
     * @param context      上下文
     * @param appointedArg 工作安排的bean
     */
    public static void jumpTo(Context context, MyAppointed.Appointed appointedArg) {
        // The arrangement travels as a JSON string, and onCreate parses it back with Gson into the
        // same type.
        Intent intent = new Intent(context, CoachWorkDetailActiviy.class);
        intent.putExtra("appointed", new Gson().toJson(appointedArg));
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
        setContentView(R.layout.activity_coach_work_detail);
        textSubject = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_subject);
        textStudent = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_student);
        textTime = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_time);
        textPhone = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_phone);
        layoutStart = (FrameLayout) findViewById(R.id.layout_id_click_start);
        layoutEvaluate = (LinearLayout) findViewById(R.id.layout_evaluate);//评价
        textCountTimer = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_timer);
        textnote = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_note);
        imageStart = (AppCompatImageView) findViewById(R.id.image_coach_work_detail_timer);
        textPhone.setOnClickListener(this);
        imageStart.setOnClickListener(this);
        appointed = new Gson().fromJson(getIntent().getStringExtra("appointed"), MyAppointed.Appointed.class);
        textSubject.setText(appointed.getCourse_name());
        textStudent.setText(appointed.getStudent_name());

        String phone = appointed.getStudent_phone();
        if (!TextUtils.isEmpty(phone))
            textPhone.setText(phone);

        // The start string must parse as a long or onCreate throws; for example a start of
        // 1,000,000 gives endTime 1,003,600, and the label shows the start as date and time and
        // the end as time only.
        startTime = Long.parseLong(appointed.getWorkarrange_starttime());
        endTime = startTime + 60 * 60;
        textTime.setText(TimeUtils.getTimeByMillisToString(appointed.getWorkarrange_starttime(), "yyyy-MM-dd HH:mm") + "—" + TimeUtils.getTimeByMillisToString("" + endTime, "HH:mm"));

        //评价
        textSure = (AppCompatTextView) findViewById(R.id.text_coach_work_detail_sure);
        textTip = (AppCompatTextView) findViewById(R.id.text_evaluate_tip);
        editContent = (AppCompatEditText) findViewById(R.id.edit_input_remark);
        textSure.setOnClickListener(this);
        // Each call only registers a change listener; values reach barNum1 to barNum8 later
        // through it.
        getRatingBarNum(R.id.rating_bar_key_point);
        getRatingBarNum(R.id.rating_bar_action_standard);
        getRatingBarNum(R.id.rating_bar_understand_difficulty);
        getRatingBarNum(R.id.rating_bar_driver_custom);
        getRatingBarNum(R.id.rating_bar_practical_operation);
        getRatingBarNum(R.id.rating_bar_cherish_car);
        getRatingBarNum(R.id.rating_bar_accord_degree);
        getRatingBarNum(R.id.rating_bar_civilization);
    }

    /**
     * 比较时间返回工作状态
     *
     * @return
     */
    private String compareTime() {
        // Divided to seconds so it matches startTime and endTime.
        long curreTime = TimeUtils.getMillisToLong() / 1000;
        String status = "";
        // When the clock equals startTime or endTime exactly, no branch matches, so the status is
        // empty and both panels keep their current visibility.
        if (startTime > curreTime) {//待开始
            status = "待开始";
            layoutEvaluate.setVisibility(View.GONE);
            layoutStart.setVisibility(View.VISIBLE);

        } else if (startTime < curreTime && curreTime < endTime) {//进行中
            status = "进行中";
            layoutEvaluate.setVisibility(View.GONE);
            layoutStart.setVisibility(View.VISIBLE);
        } else if (curreTime > endTime) {//已完成
            status = "已完成";
            layoutStart.setVisibility(View.GONE);
            layoutEvaluate.setVisibility(View.VISIBLE);
        }
        return status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume so the countdown continues from the stored start instead of
        // restarting at 45 minutes.
        moddle = CountTimeHelper.getTimeModdle(appointed.getStudentid(), appointed.getCourseid(), startTime);

        long currentMilins = TimeUtils.getMillisToLong();
        String status = compareTime();//判断工作时间的状态
        if (TextUtils.equals(status, "进行中")) {//计时
            if (moddle != null) {
                // The record keeps seconds; for example a start stored 600 s ago gives runMilins
                // 600,000 and millisInFuture 2,100,000, about 35 minutes left.
                long startMilins = moddle.getMillis() * 1000;//开始时的时间的毫秒数
                long runMilins = currentMilins - startMilins;//总共已经运行了多少时间
                long millisInFuture = time - runMilins;//需要程序需要计算的时间，就是倒计时的时间
                // At zero or below the 45 minutes are used up, so no timer is made and the panels
                // stay as compareTime set them.
                if (millisInFuture > 0) {//大于0 则继续计时
                    countDownTime(millisInFuture);
                    timer.start();
                }
            } else {
                // No record yet: within the first 900 s nothing starts and the coach must tap the
                // timer image.
                long elapsedSeconds = (currentMilins / 1000) - startTime;//单位秒
                if (elapsedSeconds > tempTime15) {
                    // Counts seconds past the 15-minute mark. For example, 1200 s into the slot
                    // gives 300 s and a countdown of 2,400,000 ms.
                    long lateSeconds = elapsedSeconds - tempTime15;//单位秒
                    // autoFlag makes startWork store the start as startTime + 900, so later
                    // resumes compute the same remaining time from that record.
                    startWork(time - (lateSeconds * 1000), true);
                }
            }
        } else if (TextUtils.equals(status, "已完成")) {
            // After the slot no timer runs; only a stored evaluation is filled in.
            addMyComment();
        }
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    protected CoachWorkDetailPresenter onInitLogicImpl() {
        return new CoachWorkDetailPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_coach_work_detail_timer:
                // Status is recomputed at tap time; for 已完成 or the empty boundary status a tap
                // does nothing.
                String status = compareTime();
                if (TextUtils.equals(status, "待开始")) {
                    showToast("上课时间还未到");
                } else if (TextUtils.equals(status, "进行中")) {
                    // A tap during the slot starts a full 45 minutes from now and overwrites any
                    // stored record.
                    startWork(time, false);
                }
                break;
            case R.id.text_coach_work_detail_phone:
                String phone = appointed.getStudent_phone();
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case R.id.text_coach_work_detail_sure://确定评价
                // The remark may be empty, and bars never touched are sent as 0.
                String comment = editContent.getText().toString().trim();
                mPresenter.evaluateStudent(context, appointed.getYueteacherid(), appointed.getStudentid(), comment, barNum1, barNum2, barNum3, barNum4, barNum5, barNum6, barNum7, barNum8);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 定时器(倒计时)
     *
     * @param millisInFuture
     */
    private void countDownTime(long millisInFuture) {
        // Cancelled first so two timers never update the same views; the new timer is only built
        // here, and callers must call start() on it.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(millisInFuture, 1000) {//总时间，和倒计时间隔时间
            public void onTick(long millisUntilFinished) {
                imageStart.setClickable(false);
                imageStart.setVisibility(View.GONE);
                textnote.setVisibility(View.VISIBLE);
                // Example: 2,100,000 ms gives 35 minutes and 0 seconds.
                long minutes = millisUntilFinished / 1000 / 60;
                long second = millisUntilFinished / 1000 % 60;
                textCountTimer.setText(minutes + "分" + second + "秒");
                textnote.setText("正在上课");
            }

            // Switches to the evaluation panel; the stored record is left in place.
            public void onFinish() {
                ToastUtils.showToast("上课结束");
                layoutStart.setVisibility(View.GONE);
                layoutEvaluate.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * 开始上课计时
     */
    private void startWork(long time, boolean autoFlag) {
        try {
            String studentId = appointed.getStudentid();
            String courseid = appointed.getCourseid();
            long millis = TimeUtils.getMillisToLong() / 1000;
            // An automatic start dates the record 900 s after the slot start instead of now,
            // matching the shortened countdown the caller passes in.
            if (autoFlag) millis = startTime + tempTime15;
            String myId = UserInfoHelper.getUserId();
            CountTimeModdle moddle = new CountTimeModdle(studentId, courseid, autoFlag, millis, startTime, myId);
            // Only one record is kept: all earlier records, including any for other arrangements,
            // are cleared before the insert.
            CountTimeHelper.deleteAll();
            // A result of -1 means the insert failed, so no countdown runs; any exception is
            // printed and otherwise ignored.
            if (CountTimeHelper.insertOrReplace(moddle) != -1) {
                countDownTime(time);
                timer.start();//开始计时
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void evaluateStudentSucess() {
        // Closes the screen once the presenter reports the evaluation saved.
        finish();
    }

    /**
     * 如果已经打过分则显示评价
     */
    private void addMyComment() {
        MyAppointed.Appointed.ScorecommentBean bean = appointed.getScorecomment();
        if (bean != null) {
            String comment = bean.getComment();
            String score1 = bean.getScore1();
            String score2 = bean.getScore2();
            String score3 = bean.getScore3();
            String score4 = bean.getScore4();
            String score5 = bean.getScore5();
            String score6 = bean.getScore6();
            String score7 = bean.getScore7();
            String score8 = bean.getScore8();

            // Any stored evaluation makes the form read-only: the submit button is hidden and the
            // remark box loses cursor and focus.
            textSure.setVisibility(View.GONE);
            textTip.setText("已经打分");
            editContent.setCursorVisible(false);
            editContent.setFocusable(false);
            editContent.setFocusableInTouchMode(false);
            editContent.setBackgroundResource(R.drawable.shape_rectangle_ffffff_solid_10);
            if (!TextUtils.isEmpty(comment)) editContent.setText(comment);
            // Each non-empty score must be an integer string or parseInt throws; it fills its
            // barNum and locks its bar, while empty scores leave their bar at its current value.
            if (!TextUtils.isEmpty(score1)) {
                barNum1 = Integer.parseInt(score1);
                setRatingBarNum(R.id.rating_bar_key_point, barNum1);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score2)) {
                barNum2 = Integer.parseInt(score2);
                setRatingBarNum(R.id.rating_bar_action_standard, barNum2);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score3)) {
                barNum3 = Integer.parseInt(score3);
                setRatingBarNum(R.id.rating_bar_understand_difficulty, barNum3);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score4)) {
                barNum4 = Integer.parseInt(score4);
                setRatingBarNum(R.id.rating_bar_driver_custom, barNum4);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score5)) {
                barNum5 = Integer.parseInt(score5);
                setRatingBarNum(R.id.rating_bar_practical_operation, barNum5);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score6)) {
                barNum6 = Integer.parseInt(score6);
                setRatingBarNum(R.id.rating_bar_cherish_car, barNum6);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score7)) {
                barNum7 = Integer.parseInt(score7);
                setRatingBarNum(R.id.rating_bar_accord_degree, barNum7);
                textSure.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(score8)) {
                barNum8 = Integer.parseInt(score8);
                setRatingBarNum(R.id.rating_bar_civilization, barNum8);
                textSure.setVisibility(View.GONE);
            }
        } else {
            // No evaluation yet: the form stays editable and the evaluation panel is shown.
            layoutStart.setVisibility(View.GONE);
            layoutEvaluate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 监听ratingBar改变
     */
    private void getRatingBarNum(final int id) {
        // Reads nothing despite its name; the listener copies each later change into the matching
        // barNum.
        RatingBar ratingBar = (RatingBar) findViewById(id);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // id is captured as final so each listener knows which field to write; the int
                // cast drops any fraction, for example 3.5 becomes 3.
                switch (id) {
                    case R.id.rating_bar_key_point:
                        barNum1 = (int) rating;
                        break;
                    case R.id.rating_bar_action_standard:
                        barNum2 = (int) rating;
                        break;
                    case R.id.rating_bar_understand_difficulty:
                        barNum3 = (int) rating;
                        break;
                    case R.id.rating_bar_driver_custom:
                        barNum4 = (int) rating;
                        break;
                    case R.id.rating_bar_practical_operation:
                        barNum5 = (int) rating;
                        break;
                    case R.id.rating_bar_accord_degree:
                        barNum7 = (int) rating;
                        break;
                    case R.id.rating_bar_civilization:
                        barNum8 = (int) rating;
                        break;
                    // cherish_car maps to barNum6 even though it is listed last, matching the
                    // order in onCreate and addMyComment.
                    case R.id.rating_bar_cherish_car:
                        barNum6 = (int) rating;
                        break;
                }
            }
        });

    }

    /**
     * 设置bar的星数
     *
     * @param id
     * @param num
     */
    private void setRatingBarNum(int id, int num) {
        RatingBar ratingBar = (RatingBar) findViewById(id);
        ratingBar.setRating(num);
        // Indicator mode stops the user from changing a saved score.
        ratingBar.setIsIndicator(true);
    }
}
