/*
 * Shows a coach's weekly schedule as seven day tabs over a three-column grid of time slots, and
 * keeps a list of the slots chosen for the selected day. Picking a tab highlights it, empties the
 * chosen list, remembers the day in sendWeekDay and asks the presenter for that day's saved times,
 * which getWorkTimeSuccess adds back to the list. The grid's slots arrive separately through
 * addLocalOneDayTime. Each slot tap toggles one entry and sends the whole list for the remembered
 * day, so the confirm button only checks that something is chosen and reports connectivity.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.WorkTimeAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.presenter.contract.WorkTimeContract;
import com.zaltevik.coach.presenter.contract.WorkTimePresenter;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:排班时间
 */

public class WorkTimeActivity extends BaseActivity<WorkTimePresenter> implements WorkTimeContract.View, View.OnClickListener
        ,WorkTimeAdapter.OnWorktimeClickLister {
    /**
     * The adapter was built with this exact list, so addLocalOneDayTime changes its contents in
     * place and never assigns a new list.
     */
    private List<TrainingTime.WorkTime> workTimes = new ArrayList<>();
    /**
     * Chosen time strings for the selected day: updateWorkTime empties it, getWorkTimeSuccess
     * fills it from the presenter, onItemClick toggles entries, and the full list is what
     * sendWorkTime receives.
     */
    private List<String> list=new ArrayList<>();
    private WorkTimeAdapter adapter;
    private RecyclerView recyclerView;
    private AppCompatTextView textDay0, textDay1, textDay2, textDay3, textDay4, textDay5, textDay6,textSure;
    /**
     * Static, so the name passed to jumpTo is shared by every instance; setTitle shows whatever
     * value the field holds when it runs.
     */
    private static String titleName;
    private Context context;
    /**
     * Index equals day number 0 to 6 because of the add order in onCreate, which updateWorkTime
     * relies on when it highlights tabs.
     */
    private List<AppCompatTextView> days=new ArrayList<>();
    /**
     * Day sent with each slot change; it starts at 1 to match the updateWorkTime(1) call at the
     * end of onCreate.
     */
    private int sendWeekDay=1;

    public static void jumpTo(Context context, String name) {
        Intent intent = new Intent(context, WorkTimeActivity.class);
        context.startActivity(intent);
        titleName = name;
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
        setContentView(R.layout.activity_coach_work_time);
        textDay1 = findViewById(R.id.text_coach_work_time_day1);
        textDay2 = findViewById(R.id.text_coach_work_time_day2);
        textDay3 = findViewById(R.id.text_coach_work_time_day3);
        textDay4 = findViewById(R.id.text_coach_work_time_day4);
        textDay5 = findViewById(R.id.text_coach_work_time_day5);
        textDay6 = findViewById(R.id.text_coach_work_time_day6);
        textDay0 = findViewById(R.id.text_coach_work_time_day0);
        textSure=findViewById(R.id.text_coach_work_time_sure);
        // Cleared before filling so the list holds exactly seven tabs in day order, whatever order
        // findViewById ran in.
        days.clear();
        days.add(textDay0);
        days.add(textDay1);
        days.add(textDay2);
        days.add(textDay3);
        days.add(textDay4);
        days.add(textDay5);
        days.add(textDay6);
        recyclerView = findViewById(R.id.recyclerView);
        // These padding values are raw pixels, not density-scaled dimensions.
        recyclerView.setPadding(35, 35, 35, 35);
        recyclerView.setBackgroundColor(ResUtils.getColor(R.color.textColor_white));
        GridLayoutManager managerSecond = new GridLayoutManager(context, 3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerGridView((int) (ResUtils.getDimension(R.dimen.content_padding)), ResUtils.getColor(R.color.tran)));
        recyclerView.setLayoutManager(managerSecond);
        adapter = new WorkTimeAdapter(context, workTimes);
        recyclerView.setAdapter(adapter);
        adapter.setClickLister(this);
        // The slots for the grid come back through addLocalOneDayTime, which replaces workTimes
        // and refreshes the adapter.
        mPresenter.addLocalOneDayTime(context);
        textDay1.setOnClickListener(this);
        textDay2.setOnClickListener(this);
        textDay3.setOnClickListener(this);
        textDay4.setOnClickListener(this);
        textDay5.setOnClickListener(this);
        textDay6.setOnClickListener(this);
        textDay0.setOnClickListener(this);
        textSure.setOnClickListener(this);
        // Opens on day 1: its tab turns green, the chosen list is emptied and that day's saved
        // times are requested.
        updateWorkTime(1);
    }

    @Override
    protected WorkTimePresenter onInitLogicImpl() {
        return new WorkTimePresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void addLocalOneDayTime(List<TrainingTime.WorkTime> workTimeList) {
        workTimes.clear();
        workTimes.addAll(workTimeList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getWorkTimeSuccess(List<TrainingTime.WorkTime> workTimeList) {
        // Appends each returned time string; the list was emptied when the day was selected, so it
        // then holds only this response.
        for (TrainingTime.WorkTime workTime :workTimeList){
            list.add(workTime.getTime());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendWorkTimeSuccess() {

    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_coach_work_time_day0:
                updateWorkTime(0);
                break;
            case R.id.text_coach_work_time_day1:
                updateWorkTime(1);
                break;
            case R.id.text_coach_work_time_day2:
                updateWorkTime(2);
                break;
            case R.id.text_coach_work_time_day3:
                updateWorkTime(3);
                break;
            case R.id.text_coach_work_time_day4:
                updateWorkTime(4);
                break;
            case R.id.text_coach_work_time_day5:
                updateWorkTime(5);
                break;
            case R.id.text_coach_work_time_day6:
                updateWorkTime(6);
                break;
            // An empty chosen list stops here with a hint; otherwise the message depends only on
            // connectivity, because the chosen times were already sent one change at a time from
            // onItemClick.
            case R.id.text_coach_work_time_sure:
                //排班
                if (list.size()==0){
                    showToast("请选择上班的时间段");
                    return;
                }
                if (NetUtils.isInternetConnection(context)) {
                    showToast("排班成功");
                } else {
                    showToast(ResUtils.getString(R.string.NetException));
                }

                break;
        }
    }

    /**
     * For example, day 3 turns tab 3 green and the other six gray, requests day "3" and sets
     * sendWeekDay to 3; a day outside 0 to 6 would grey every tab.
     */
    private void updateWorkTime(int day) {
        list.clear();
        for(int po=0;po<7;po++){
            if (po==day){
                days.get(day).setBackgroundResource(R.drawable.shape_rectangle_green_solid_5);
            }else{
                days.get(po).setBackgroundResource(R.drawable.shape_rectangle_gray_solid_5);
            }
        }
        mPresenter.getWorkTime(context, day+"");
        sendWeekDay=day;
    }

    /**
     * flag true removes the name and false adds it; List.remove drops only the first equal entry.
     * The whole resulting list is then sent for sendWeekDay, so after choosing day 2 every tap
     * sends day "2" with all chosen times.
     */
    @Override
    public void onItemClick(String name, boolean flag) {
        if (flag){
            list.remove(name);
        }else {
            list.add(name);
        }
        adapter.notifyDataSetChanged();
        mPresenter.sendWorkTime(context,""+sendWeekDay,list);
    }
}
