/*
 * Binds work-time slots to one-hour labels for picking slots, with the same expiry and status
 * colouring as WorkTimerAdapter but without a presenter or a cancel call. Past slots are greyed
 * and get no listeners, and status "1" rows are green. Status "0" rows show their selectFlag,
 * toggle it on click and report the item to the listener set through setWorkTimeClickLister.
 * Listeners are cleared on each bind because rows are recycled.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消预约时间
 */

@Deprecated
public class WorkTimerCancleAdapter extends RecyclerView.Adapter<WorkTimerCancleAdapter.WorkTimeHolder> {

    private OnItemWorkTimeClickLister workTimeClickLister;
    private Context context;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<TrainingTime.WorkTime> workTimes = new ArrayList<>();

    public WorkTimerCancleAdapter(Context context, List<TrainingTime.WorkTime> workTimes) {
        this.context = context;
        this.workTimes = workTimes;
    }

    @Override
    public WorkTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_time, parent, false);
        return new WorkTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(final WorkTimeHolder holder, final int position) {
        //0可预约 1已预约

        try {
            final TrainingTime.WorkTime workTime = workTimes.get(position);
            if (workTime != null) {
                final boolean selectFlag = workTime.isSelectFlag();
                // starttime is read as seconds to match the current time below, which divides
                // milliseconds by 1000. Adding 3600 gives the end of a one-hour slot, so a start
                // of 3600 shows a slot ending at 7200.
                long startTime = Long.parseLong(workTime.getStarttime());
                long endTime = startTime + 1*60*60;
                holder.textTime.setText(TimeUtils.getTimeByMillisToString(workTime.getStarttime(), "HH:mm") + "-" + TimeUtils.getTimeByMillisToString(endTime+"", "HH:mm"));
                // A reused row still carries the listeners of the slot it showed before.
                holder.textTime.setOnClickListener(null);
                holder.textTime.setOnLongClickListener(null);

                //过期的时间
                long nowTime = (TimeUtils.getMillisToLong() / 1000);
                // A start of 1000 with now at 1001 gives -1, so the slot is shown as expired in
                // light grey text; the early return skips the status branches.
                if ((startTime - nowTime) < 0) {
                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_ffffff_solid_10);
                    holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_ddd));
                    return;
                }
                // A status that is neither "0" nor "1", including null, leaves the row with the
                // colours from its previous binding and no listeners.
                final String status = workTime.getStatus();
                //已预约
                if (TextUtils.equals("1", status)) {
                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_green_solid_5);
                    holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_333));
                    // Booked rows get no click listener here, so they stay not clickable.
                    holder.textTime.setClickable(false);

                    holder.textTime.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            TrainingTime.WorkTime workTime = workTimes.get(position);
                            return false;
                        }
                    });
                } else if (TextUtils.equals("0", status)) {
                    //没有被预约
                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_ffffff_solid_10);
                    holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_333));
                    holder.textTime.setClickable(true);

                    // Re-applies the stored selection, so a recycled row shows the state of the
                    // slot it now holds.
                    if (selectFlag) {//选中
                        holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_yellow_solid_5);
                        holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_white));
                    } else {//未选中
                        holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_ffffff_solid_10);
                        holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_333));
                    }

                    //预约操作
                    if (workTimeClickLister != null) {
                        // The listener is checked at bind time, not at click time, so it must be
                        // set before the rows are bound.
                        holder.textTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TrainingTime.WorkTime time = workTimes.get(position);
                                // Flips the flag before calling back, so onWorkTimeClick sees the
                                // new selection; the view is repainted directly with no notify
                                // call.
                                boolean flag = time.isSelectFlag();
                                if (flag) {
                                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_ffffff_solid_10);
                                    holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_333));
                                    time.setSelectFlag(false);
                                } else {
                                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_yellow_solid_5);
                                    holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_white));
                                    time.setSelectFlag(true);
                                }
                                workTimeClickLister.onWorkTimeClick(time);
                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            // Parsing or list-access failures are only printed, and the row keeps its previous
            // look.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return workTimes.size();
    }

    /**
     * Wraps the single text view of item_work_time, which all styling and listeners act on.
     */
    class WorkTimeHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textTime;

        public WorkTimeHolder(View itemView) {
            super(itemView);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_work_time);
        }
    }

    //预约操作点击事件
    public void setWorkTimeClickLister(OnItemWorkTimeClickLister workTimeClickLister) {
        // Call this before the list is bound, because rows get a click listener only if this field
        // is non-null at bind time.
        this.workTimeClickLister = workTimeClickLister;
    }

    public interface OnItemWorkTimeClickLister {
        void onWorkTimeClick(TrainingTime.WorkTime workTime);
    }


}
