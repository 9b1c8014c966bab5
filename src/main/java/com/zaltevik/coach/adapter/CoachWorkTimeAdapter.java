/*
 * Shows a coach's booked lessons as rows with course, student, time span and a status worked out
 * from the current clock. Each bind compares the lesson start, in epoch seconds, with now to
 * choose pending, in progress or completed. When a bound row is in progress, bind also records a
 * working label in wordStatus, which a screen can read through getWordStatus. Tapping a row opens
 * CoachWorkDetailActiviy for that entry. Status depends on the clock, so a row only changes when
 * it is bound again.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.ui.activity.coach.CoachWorkDetailActiviy;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CoachWorkTimeAdapter extends RecyclerView.Adapter<CoachWorkTimeAdapter.CoachWorkTimeHolder> {
    private Context context;
    private List<MyAppointed.Appointed> list = new ArrayList<>();
    /**
     * Starts as the resting label. onBindViewHolder sets the taking-orders label once any bound
     * row is in progress, and nothing in this class sets it back; only the public setter can.
     */
    private String wordStatus = "休息中";//当前教练工作状态

    public CoachWorkTimeAdapter(Context context, List<MyAppointed.Appointed> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CoachWorkTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coach_work_time, parent, false);
        CoachWorkTimeHolder holder = new CoachWorkTimeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CoachWorkTimeHolder holder, int position) {
        MyAppointed.Appointed appointed = list.get(position);
        if (appointed != null) {
            holder.textSubject.setText(appointed.getCourse_name());
            holder.textName.setText(appointed.getStudent_name());
            // The start time is a decimal string of epoch seconds; parseLong throws
            // NumberFormatException for null, empty or non-digit text.
            long startTime = Long.parseLong(appointed.getWorkarrange_starttime());
            // Every lesson is taken to last 3600 seconds: a start of 1700000000 gives an end of
            // 1700003600.
            long endTime = startTime + 3600;
            // Dividing milliseconds by 1000 puts now in seconds, the same unit as startTime.
            long curreTime = TimeUtils.getMillisToLong() / 1000;
            String status = "";
            int colorId = R.color.textColor_999;
            boolean startFlag = appointed.isStartFlag();
            // Sixty is added before dividing by 60: getTime 150 becomes 210, which gives 3 in the
            // message below.
            long time = appointed.getTime() + 60;
            if (startFlag) {
                holder.textStart.setVisibility(View.VISIBLE);
                long minutes = time / 60;
                // When minutes is 0 or less the view stays visible but keeps whatever text it last
                // showed.
                if (minutes > 0) {
                    holder.textStart.setText("课程于" + minutes + "分后开始");
                }
            }else {
                // INVISIBLE rather than GONE keeps the space in the row layout.
                holder.textStart.setVisibility(View.INVISIBLE);
            }
            // The start second itself still counts as pending and the end second as completed.
            if (startTime >= curreTime) {
                status = "待开始";
                colorId = R.color.colorYellow;
            } else if (startTime < curreTime && curreTime < endTime) {
                status = "进行中";
                colorId = R.color.colorGreen;
                setWordStatus("接单中");
            } else if (curreTime >= endTime) {
                status = "已完成";
                colorId = R.color.textColor_999;
            }
            holder.textStatus.setText(status);
            holder.textStatus.setTextColor(ResUtils.getColor(colorId));
            // The end second is turned back into a string because the formatter takes a string.
            // The start is shown with its full date and the end with hours and minutes only.
            holder.textTime.setText(TimeUtils.getTimeByMillisToString(appointed.getWorkarrange_starttime(), "yyyy-MM-dd HH:mm") + "—" + TimeUtils.getTimeByMillisToString("" + endTime, "HH:mm"));
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is read again through the position captured at bind time.
                    CoachWorkDetailActiviy.jumpTo(context, list.get(position));
                }
            });
        }
    }


    public String getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(String wordStatus) {
        this.wordStatus = wordStatus;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CoachWorkTimeHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutParent;
        private AppCompatTextView textSubject;
        private AppCompatTextView textTime;
        private AppCompatTextView textName;
        private AppCompatTextView textStatus;
        private AppCompatTextView textStart;

        public CoachWorkTimeHolder(View itemView) {
            super(itemView);
            layoutParent = (LinearLayout) itemView.findViewById(R.id.layout_item_coach_work_time);
            textSubject = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_work_subject);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_work_time);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_work_name);
            textStatus = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_work_status);
            textStart = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_work_start_status);
        }

    }
}
