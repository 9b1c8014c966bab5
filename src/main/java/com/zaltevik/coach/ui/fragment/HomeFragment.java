/*
 * Shows a coach's home screen. It has four shortcut labels that open other screens, a list of
 * today's appointments, and a status label that says whether a booked hour is under way now.
 * onInitView looks up the views. onLoadData2Remote then wires the list and click listeners and
 * asks the presenter for today's appointments. The presenter answers through
 * getTodayMyAppointedSucess or showErrorMessage. The adapter and the fragment share appointedList,
 * so the list is refilled in place rather than replaced.
 */
package com.zaltevik.coach.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.CoachWorkTimeAdapter;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.presenter.GetMyAppointedPresenter;
import com.zaltevik.coach.presenter.contract.GetMyAppointedContract;
import com.zaltevik.coach.ui.activity.ShareActiviy;
import com.zaltevik.coach.ui.activity.coach.WorkTimeActivity;
import com.zaltevik.coach.ui.activity.my.MyMessageActiviy;
import com.zaltevik.coach.ui.activity.wallet.MyWalletActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;
import com.zaltevik.coach.view.DividerListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<GetMyAppointedPresenter> implements GetMyAppointedContract.View, View.OnClickListener {

    private RecyclerView recyclerView;
    private AppCompatTextView textCalendar;
    private AppCompatTextView textMessage;
    private AppCompatTextView textPurse;
    private AppCompatTextView textShare;
    private AppCompatTextView textStatus;
    private CoachWorkTimeAdapter workTimeAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<MyAppointed.Appointed> appointedList=new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_coach;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView= (RecyclerView) rootView.findViewById(R.id.recyclerView);
        textCalendar=(AppCompatTextView)rootView.findViewById(R.id.text_fragment_home_coach_calendar);
        textMessage=(AppCompatTextView)rootView.findViewById(R.id.text_fragment_home_coach_message);
        textPurse=(AppCompatTextView)rootView.findViewById(R.id.text_fragment_home_coach_purse);
        textShare=(AppCompatTextView)rootView.findViewById(R.id.text_fragment_home_coach_share);
        textStatus=(AppCompatTextView)rootView.findViewById(R.id.text_fragment_home_coach_status);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onLoadData2Remote() {

        // The adapter is created before the request on the last line of this method is sent, so it
        // exists when the success callback calls notifyDataSetChanged on it.
        workTimeAdapter=new CoachWorkTimeAdapter(mContext,appointedList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(mContext, LinearLayoutManager.VERTICAL,
                1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(workTimeAdapter);

        textCalendar.setOnClickListener(this);
        textMessage.setOnClickListener(this);
        textPurse.setOnClickListener(this);
        textShare.setOnClickListener(this);

        // Sent last, after the adapter and the click listeners are in place.
        mPresenter.getTodayMyAppointed(mContext);
    }

    @Override
    protected GetMyAppointedPresenter onInitLogicImpl() {
        return new GetMyAppointedPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * 当天预约列表
     * @param appointedList
     */
    @Override
    public void getTodayMyAppointedSucess(List<MyAppointed.Appointed> appointedList) {
        // Clear plus addAll keeps the list object that the adapter holds.
        this.appointedList.clear();
        this.appointedList.addAll(appointedList);
        workTimeAdapter.notifyDataSetChanged();
        //更改工作状态
        for (MyAppointed.Appointed appointed:appointedList){
            // The start time is read as seconds since the epoch, because it is compared with the
            // current milliseconds divided by 1000. A non-numeric string makes parseLong throw
            // NumberFormatException.
            long startTime= Long.parseLong(appointed.getWorkarrange_starttime());
            //1个小时后
            long endTime=startTime+3600;
            long curreTime=TimeUtils.getMillisToLong()/1000;
            // The label is reset to the resting text on each pass. With an empty list the loop
            // never runs, so the label keeps whatever text it had before.
            textStatus.setText("休息中");
            textStatus.setTextColor(ResUtils.getColor(R.color.textColor_666));
            // Both bounds are strict. For start 1000, end is 4600. At current time 2000 the label
            // switches to the taking-orders text. At 1000 or 4600 it stays resting. The break
            // keeps the first match; without it, a later appointment would reset the label to
            // resting.
            if (startTime<curreTime&&curreTime<endTime){
                textStatus.setText("接单中");
                textStatus.setTextColor(ResUtils.getColor(R.color.colorPrimary));
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the four shortcut labels have this listener set. The status label has none, so it
        // never reaches this switch.
        switch (view.getId()){
            case R.id.text_fragment_home_coach_calendar:
                WorkTimeActivity.jumpTo(mContext,"排班");
                break;
            case R.id.text_fragment_home_coach_message:
                MyMessageActiviy.jumpTo(mContext,"我的消息");
                break;
            case R.id.text_fragment_home_coach_purse:
                MyWalletActiviy.jumpTo(mContext);
                break;
            case R.id.text_fragment_home_coach_share:
                ShareActiviy.jumpTo(mContext,"立即分享");
                break;
            default:
                break;
        }

    }

    @Override
    public void reLogin(String message) {
        // The message is not used; the call only hands control to ActivityUtils.
        ActivityUtils.getInstance().reLogin(mContext);
    }
}
