/*
 * Lists schedule days with their time slots in a RecyclerView and reloads them from the presenter
 * on every resume. The presenter fetches by coach id and then calls addLocalTrainingTime, whose
 * success refills the list shared with the adapter. With a teacherid extra the screen acts as a
 * picker: tapping an open slot returns it as the result and closes. Without that extra, toggled
 * slots collect in selectTimes and the submit button sends them, while the title's right text
 * opens the cancel screen.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.TrainingTimeAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.presenter.TrainingTimePresenter;
import com.zaltevik.coach.presenter.contract.TrainingTimeContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * #排班(弃用)
 */
@Deprecated
public class TrainingTimeActivity extends BaseActivity<TrainingTimePresenter> implements TrainingTimeContract.View, TrainingTimeAdapter.OnItemTrainingTimeSelectLister, View.OnClickListener {

    private RecyclerView recyclerView;
    private TrainingTimeAdapter trainingTimeAdapter;
    private Context context;
    /**
     * The adapter holds this same list, so updates must change it in place rather than assign a
     * new list.
     */
    private List<TrainingTime> trainingTimes = new ArrayList<>();
    /**
     * Used only without teacherid; holds the slots whose selectFlag is set, in tap order.
     */
    private List<TrainingTime.WorkTime> selectTimes = new ArrayList<>();
    private AppCompatTextView textSure;
    /**
     * 预约教练时传入的教练id：列出该教练开放的时间，点选一个交回预约页面
     */
    private String teacherid;

    /**
     * Passes no teacherid, so the screen opens in own-schedule mode.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, TrainingTimeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("排班");
        setTitleRightTextOnClick("取消排班", this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        teacherid = getIntent().getStringExtra("teacherid");
        setContentView(R.layout.activity_training_time);
        textSure = (AppCompatTextView) findViewById(R.id.text_training_time_sure);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        trainingTimeAdapter = new TrainingTimeAdapter(context, trainingTimes, mPresenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(trainingTimeAdapter);
        trainingTimeAdapter.setTimeSelectLister(this);
        textSure.setOnClickListener(this);
    }

    /**
     * 页面显示时，再次获取数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without teacherid, the logged-in user's own schedule is loaded.
        mPresenter.getTrainingTimeByCoachId(context, teacherid != null ? teacherid : UserInfoHelper.getUserId());
    }

    @Override
    protected TrainingTimePresenter onInitLogicImpl() {
        return new TrainingTimePresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void sendTrainingTimeFaild() {
    }

    @Override
    public void cancleCoachTrainingSuccess(TrainingTime.WorkTime workTime) {
        ToastUtils.showToast("取消排班成功");
        // Redraws the current list only; no new fetch is made here.
        trainingTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取排班成功
     */
    @Override
    public void getTrainingTimeSuccess(List<TrainingTime> trainingTimeList) {
        // The list passed in is not shown; the display waits for addLocalTrainingTimeSuccess.
        mPresenter.addLocalTrainingTime(context);//尝试将服务器的排班数据与本地数据进行同步

    }

    /**
     * 刷新排班列表
     *
     * @param trainingTimeList
     */
    @Override
    public void addLocalTrainingTimeSuccess(List<TrainingTime> trainingTimeList) {
        trainingTimes.clear();
        trainingTimes.addAll(trainingTimeList);
        trainingTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void addLocalOneDayTime(List<TrainingTime.WorkTime> workTimes) {

    }

    @Override
    public void onItemSelect(TrainingTime.WorkTime workTime) {
        if (teacherid != null) {//预约教练：把点选的教练开放时间作为"time"交回（请求码1000）
            // Only slots with status "1" are returned; taps on other slots are ignored, and the
            // return keeps picker taps out of selectTimes.
            if (TextUtils.equals("1", workTime.getStatus())) {
                setResult(RESULT_OK, new Intent().putExtra("time", workTime));
                finish();
            }
            return;
        }
        // Follows the item's flag as it stands: true adds the slot, false removes the first equal
        // entry.
        boolean flag = workTime.isSelectFlag();
        if (flag)
            selectTimes.add(workTime);
        else
            selectTimes.remove(workTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_toolbar_title_right://取消排班
                CoachWorkCancleActiviy.jumpTo(context);
                break;
            case R.id.text_training_time_sure://提交选择的排班
                // Sends whatever is selected, which may be an empty list.
                mPresenter.sendCoachTrainingTime(context, selectTimes);
                break;
        }
    }
}
