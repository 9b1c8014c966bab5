/*
 * Shows a list of work-time slots as "HH:mm-HH:mm" labels and lets the user toggle each slot's
 * selection. The slot list is shared with the caller. Selection lives in each item's selectFlag:
 * bind reads it to pick the background, and a click flips it. A click reports the item's getTime()
 * value and the flag as it stood before the click to the listener set through setClickLister, if
 * there is one.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeAdapter extends RecyclerView.Adapter<WorkTimeAdapter.WorkTimeHolder> {

    private OnWorktimeClickLister clickLister;
    private Context context;
    /**
     * The constructor replaces this with its argument, so the adapter works on the caller's own
     * list rather than on a copy.
     */
    private List<TrainingTime.WorkTime> workTimes = new ArrayList<>();

    public WorkTimeAdapter(Context context, List<TrainingTime.WorkTime> workTimes) {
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
        try {
            final TrainingTime.WorkTime workTime = workTimes.get(position);
            if (workTime != null) {
                // starttime must be a numeric string. A null or non-numeric value throws
                // NumberFormatException, which the catch below prints, and the row keeps what it
                // showed when it was last bound.
                long startTime = Long.parseLong(workTime.getStarttime());
                // Adds 3600 to starttime, so the label spans one hour when starttime counts
                // seconds; for example, 7200 gives an end of 10800.
                long endTime = startTime + 1 * 60 * 60;
                holder.textTime.setText(TimeUtils.getTimeByMillisToString(workTime.getStarttime(), "HH:mm") + "-" + TimeUtils.getTimeByMillisToString(endTime + "", "HH:mm"));
                holder.textTime.setTextColor(ResUtils.getColor(R.color.textColor_333));
                holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_gray_hollow_5);

                // Selected rows get the solid yellow background and all others the grey hollow
                // one.
                boolean flag = workTime.isSelectFlag();
                if (flag) {
                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_yellow_solid_5);
                } else {
                    holder.textTime.setBackgroundResource(R.drawable.shape_rectangle_gray_hollow_5);
                }

                holder.textTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Shows the state the click leads to: grey when deselecting, yellow when
                        // selecting.
                        holder.textTime.setBackgroundResource(workTimes.get(position).isSelectFlag()
                                ? R.drawable.shape_rectangle_gray_hollow_5 : R.drawable.shape_rectangle_yellow_solid_5);
                        // The listener field is read at click time, so a listener set after
                        // binding still reaches rows already on screen.
                        if (clickLister != null) {
                            TrainingTime.WorkTime wt = workTimes.get(position);
                            boolean selectFlag = wt.isSelectFlag();
                            if (selectFlag) {
                                wt.setSelectFlag(false);
                            } else {
                                wt.setSelectFlag(true);
                            }
                            // selectFlag holds the value from before the toggle, so selected=false
                            // means the slot has just been selected. For example, a click on an
                            // unselected slot turns it yellow, sets the flag to true and calls
                            // onItemClick(time, false).
                            clickLister.onItemClick(workTimes.get(position).getTime(), selectFlag);
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return workTimes.size();
    }

    /**
     * Wraps the single text view of item_work_time, which all styling and the click listener act
     * on.
     */
    class WorkTimeHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textTime;

        public WorkTimeHolder(View itemView) {
            super(itemView);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_work_time);
        }
    }

    public void setClickLister(OnWorktimeClickLister clickLister) {
        this.clickLister = clickLister;
    }

    public interface OnWorktimeClickLister {
        void onItemClick(String time, boolean selected);
    }

}
