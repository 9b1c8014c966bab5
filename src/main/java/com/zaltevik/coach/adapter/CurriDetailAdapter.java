/*
 * Lists a coach's booked lessons with course, student, start date and a status taken from the
 * clock. Bind first writes the status text that came with the entry. When the start time is a
 * valid digit string, bind then overwrites that status with ended or pending by comparing the
 * start, in seconds, with now. The caller owns the list passed in and must notify the adapter
 * after changing it.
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
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CurriDetailAdapter extends RecyclerView.Adapter<CurriDetailAdapter.CurriDetailHolder> {
    private Context context;
    private List<MyAppointed.Appointed> list = new ArrayList<>();

    public CurriDetailAdapter(Context context, List<MyAppointed.Appointed> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CurriDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_curridetail, parent, false);
        CurriDetailHolder holder = new CurriDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CurriDetailHolder holder, int position) {
        MyAppointed.Appointed detail = list.get(position);
        if (detail != null) {
            holder.textTitle.setText(detail.getCourse_name());
            // This text stays only when the time check below returns early; otherwise it is
            // overwritten.
            holder.textStatus.setText(detail.getStatus());
            holder.textName.setText("学员:" + detail.getStudent_name());
            String time = detail.getWorkarrange_starttime();
            // An empty or non-digit time returns early, with no date and the plain status color.
            // This keeps parseLong from throwing.
            if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
                holder.textDate.setText("");
                holder.textStatus.setTextColor(ResUtils.getColor(R.color.colorText));
                return;
            }
            holder.textDate.setText(TimeUtils.getTimeByMillisToString(time, "yyyy-MM-dd HH:mm"));
            long nowTime = TimeUtils.getMillisToLong() / 1000;//获取当前时间 10位数
            long timeLng = Long.parseLong(time);
            // Only a start strictly before now counts as ended: with start 100, now 100 is still
            // pending and now 101 is ended.
            if (timeLng < nowTime) {
                holder.textStatus.setText("已结束");
                holder.textStatus.setTextColor(ResUtils.getColor(R.color.colorGreen));
                // The cancel text is cleared in both branches, but only the pending branch sets
                // its color, so an ended row keeps any color it had from an earlier bind.
                holder.textCancle.setText("");
            } else {
                holder.textStatus.setText("待开始");
                holder.textStatus.setTextColor(ResUtils.getColor(R.color.colorGray));
                holder.textCancle.setText("");
                holder.textCancle.setTextColor(ResUtils.getColor(R.color.colorYellow));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CurriDetailHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView textTitle;
        private AppCompatTextView textStatus;
        private AppCompatTextView textName;
        private AppCompatTextView textCancle;
        private AppCompatTextView textDate;

        public CurriDetailHolder(View itemView) {
            super(itemView);
            textTitle = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_curridetail_title);
            textStatus = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_curridetail_status);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_curridetail_name);
            textCancle = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_curridetail_cancle);
            textDate = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_curridetail_date);
        }
    }
}
