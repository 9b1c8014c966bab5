/*
 * Shows one row per TrainingTime day, made up of the day text and a nested three-column grid of
 * that day's time points. The hosting context decides which inner adapter the grid gets. A
 * TrainingTimeActivity gets WorkTimerAdapter with the presenter, and a CoachWorkCancleActiviy gets
 * WorkTimerCancleAdapter without it. Any other context installs no inner adapter. A time-point
 * click from either inner adapter is forwarded to the single OnItemTrainingTimeSelectLister, if
 * one is set. The class is marked @Deprecated.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.presenter.TrainingTimePresenter;
import com.zaltevik.coach.ui.activity.coach.CoachWorkCancleActiviy;
import com.zaltevik.coach.ui.activity.coach.TrainingTimeActivity;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择训时间适配器
 */
@Deprecated
public class TrainingTimeAdapter extends RecyclerView.Adapter<TrainingTimeAdapter.TrainingTimeHolder> {

    private Context context;

    private List<TrainingTime> times = new ArrayList<>();

    /**
     * Overwritten on every bind, so it only refers to the inner adapter of the most recently bound
     * row.
     */
    private WorkTimerAdapter workTimeAdapter;   //开课预约
    /**
     * Like workTimeAdapter, this reflects only the last row bound in the cancel page.
     */
    private WorkTimerCancleAdapter cancleAdapter;   //开课取消

    /**
     * Read when a time point is clicked, not when binding, so setting it after the rows are bound
     * still takes effect.
     */
    private OnItemTrainingTimeSelectLister timeSelectLister;
    /**
     * Passed only to WorkTimerAdapter; the cancel page's inner adapter does not receive it.
     */
    private TrainingTimePresenter presenter;

    public TrainingTimeAdapter(Context context, List<TrainingTime> times, TrainingTimePresenter presenter) {
        this.context = context;
        this.times = times;
        this.presenter = presenter;
    }

    @Override
    public TrainingTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_time, parent, false);
        return new TrainingTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainingTimeHolder holder, int position) {
        final TrainingTime trainingTime = times.get(position);
        // A null day is skipped, leaving the recycled row's date and inner grid from its previous
        // binding.
        if (null != trainingTime) {
            //显示日期
            holder.textTime.setText(trainingTime.getDay());

            //显示内容
            if (context instanceof TrainingTimeActivity) {   //进入开课预约页面
                // A new inner adapter is built on every bind, including rebinds of recycled rows,
                // from that day's time-point list.
                workTimeAdapter = new WorkTimerAdapter(context, trainingTime.getList(), presenter);
                holder.recyclerTime.setAdapter(workTimeAdapter);

                //时间点选择监听
                workTimeAdapter.setWorkTimeClickLister(new WorkTimerAdapter.OnItemWorkTimeClickLister() {
                    @Override
                    public void onWorkTimeClick(TrainingTime.WorkTime workTime) {
                        // Clicks are dropped while no selection listener has been set.
                        if (null != timeSelectLister)
                            timeSelectLister.onItemSelect(workTime);
                    }
                });
            } else if (context instanceof CoachWorkCancleActiviy) {  //进入开课取消页面
                // Built without the presenter; otherwise it is wired the same way as the booking
                // branch.
                cancleAdapter = new WorkTimerCancleAdapter(context, trainingTime.getList());
                holder.recyclerTime.setAdapter(cancleAdapter);

                //时间点选择监听
                cancleAdapter.setWorkTimeClickLister(new WorkTimerCancleAdapter.OnItemWorkTimeClickLister() {
                    @Override
                    public void onWorkTimeClick(TrainingTime.WorkTime workTime) {
                        if (null != timeSelectLister)
                            timeSelectLister.onItemSelect(workTime);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per day in the caller's list.
        return times.size();
    }

    class TrainingTimeHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textTime; //日期
        private RecyclerView recyclerTime;  //时间点

        public TrainingTimeHolder(View itemView) {
            super(itemView);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_training_time_date);
            recyclerTime = (RecyclerView) itemView.findViewById(R.id.recyclerView);

            // Grid setup runs once per inflated row: three columns per line of time points.
            GridLayoutManager managerSecond = new GridLayoutManager(context, 3);
            recyclerTime.setItemAnimator(new DefaultItemAnimator());
            // The divider is added here, not in onBindViewHolder, because each addItemDecoration
            // call stacks another divider. Its width is the content_padding dimension truncated to
            // int.
            recyclerTime.addItemDecoration(new DividerGridView((int) ResUtils.getDimension(R.dimen.content_padding),
                    ResUtils.getColor(R.color.textColor_white)));
            recyclerTime.setLayoutManager(managerSecond);
        }

    }

    //选择了上课时间点的回调
    public interface OnItemTrainingTimeSelectLister {
        /**
         * Receives the clicked time point from whichever inner adapter is active.
         */
        void onItemSelect(TrainingTime.WorkTime workTime);
    }

    /**
     * Setting this replaces any earlier listener; clicks already bound pick up the new one.
     */
    public void setTimeSelectLister(OnItemTrainingTimeSelectLister timeSelectLister) {
        this.timeSelectLister = timeSelectLister;
    }
}
