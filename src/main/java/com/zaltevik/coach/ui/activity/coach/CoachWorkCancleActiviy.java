/*
 * Lists the training times already scheduled for the logged-in user and cancels the ones the user
 * ticks. onCreate binds the list to the adapter, registers this activity for item ticks and the
 * confirm tap, and asks the presenter for the schedule by user id. onItemSelect keeps selectTimes
 * in step with each item's select flag. The confirm tap sends one cancel request per ticked time,
 * and each success removes that time from selectTimes. The contract's add-related callbacks do
 * nothing here.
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
 * 描述：教练已有的排班表，用于取消排班
 */

@Deprecated
public class CoachWorkCancleActiviy extends BaseActivity<TrainingTimePresenter> implements TrainingTimeContract.View,
        TrainingTimeAdapter.OnItemTrainingTimeSelectLister, View.OnClickListener {
    /**
     * Static and fixed, so every instance shows the same title.
     */
    private static String titleName = "取消排班";
    private Context context;
    private RecyclerView recyclerView;
    private TrainingTimeAdapter trainingTimeAdapter;
    /**
     * Handed to the adapter in onCreate and refilled in place by getTrainingTimeSuccess, so the
     * adapter keeps seeing current data.
     */
    private List<TrainingTime> trainingTimes = new ArrayList<>();
    /**
     * Holds the work times currently ticked; cancel successes drain it, and once it is empty the
     * screen closes.
     */
    private List<TrainingTime.WorkTime> selectTimes = new ArrayList<>();
    private AppCompatTextView textSure;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, CoachWorkCancleActiviy.class);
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
        setContentView(R.layout.activity_training_time);

        textSure = (AppCompatTextView) findViewById(R.id.text_training_time_sure);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter receives the presenter as well as the list.
        trainingTimeAdapter = new TrainingTimeAdapter(context, trainingTimes, mPresenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(trainingTimeAdapter);

        trainingTimeAdapter.setTimeSelectLister(this);
        textSure.setOnClickListener(this);
        // Loads the schedule for the current user id; the rows appear through
        // getTrainingTimeSuccess.
        mPresenter.getTrainingTimeByCoachId(context, UserInfoHelper.getUserId());
    }

    @Override
    protected TrainingTimePresenter onInitLogicImpl() {
        return new TrainingTimePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_training_time_sure://取消选中的排班
                // Sends one request per ticked time; with nothing ticked the tap sends nothing and
                // the screen stays open.
                for (TrainingTime.WorkTime workTime : selectTimes)
                    mPresenter.cancleCoachTrainingTime(context, workTime);
                break;
        }
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * These add-related callbacks of the contract do nothing, since this screen only lists and
     * cancels times.
     */
    @Override
    public void addLocalTrainingTimeSuccess(List<TrainingTime> trainingTimeList) {
    }

    @Override
    public void addLocalOneDayTime(List<TrainingTime.WorkTime> workTimes) {

    }

    @Override
    public void sendTrainingTimeFaild() {

    }

    @Override
    public void cancleCoachTrainingSuccess(TrainingTime.WorkTime workTime) {
        // The screen closes once every ticked time is cancelled.
        ToastUtils.showToast("取消排班成功");
        // remove matches by equals, so the time reported here must be equal to one added through
        // onItemSelect for the count to drop.
        selectTimes.remove(workTime);
        if (selectTimes.isEmpty()) finish();
    }

    @Override
    public void onItemSelect(TrainingTime.WorkTime workTime) {
        // The flag is read as the item's current state: true adds it to the selection, false
        // removes the first equal entry.
        boolean flag = workTime.isSelectFlag();
        if(flag){
            selectTimes.add(workTime);
        }else{
            selectTimes.remove(workTime);
        }
    }

    @Override
    public void getTrainingTimeSuccess(List<TrainingTime> trainingTimeList) {
        // Replaces the contents rather than the list itself, since the adapter holds this
        // instance.
        trainingTimes.clear();
        trainingTimes.addAll(trainingTimeList);
        trainingTimeAdapter.notifyDataSetChanged();
    }


}
