/*
 * Binds a list of MyCoach records into RecyclerView rows that show a round avatar, the name, the
 * car brand, a star rating read from the score text and the driving age. The clickId passed at
 * construction decides where taps go. With 4 or 5, the booking button opens AppointCoachActiviy
 * and the row opens CoachPageActiviy, each with a matching title and the tapped record. With any
 * other value, both taps do nothing. The caller's list is stored without copying, so later changes
 * to it appear once the adapter is notified.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.ui.activity.coach.AppointCoachActiviy;
import com.zaltevik.coach.ui.activity.coach.CoachPageActiviy;
import com.zaltevik.coach.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的教练适配器
 */

public class MyCoachAdapter extends RecyclerView.Adapter<MyCoachAdapter.MyCoachHolder> {

    /**
     * The only constructor replaces this empty default with the caller's list, so rows are read
     * from the caller's list.
     */
    private List<MyCoach> list = new ArrayList<>();
    private Context context;
    /**
     * Selects the labels for both click targets: 4 gives the coach titles, 5 gives the
     * practice-partner titles, and any other value leaves both listeners inert.
     */
    private int clickId;

    public MyCoachAdapter(Context context, List<MyCoach> list, int clickId) {
        this.context = context;
        this.list = list;
        this.clickId = clickId;
    }

    @Override
    public MyCoachHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_my_coach, parent, false);
        return new MyCoachHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCoachHolder holder, final int position) {
        // A null entry is skipped entirely, so a recycled row keeps the text, image and listeners
        // from its previous binding.
        MyCoach myCoach = list.get(position);
        if (null != myCoach) {
            //设置头像
            GlideUtil.getInstance().displayCircleImageFromUrl(context, myCoach.getLogo(), holder.imageHead);

            //设置教练名称
            holder.textName.setText(myCoach.getName());

            //设置教练车品牌
            holder.textContent.setText(myCoach.getCarbrand());

            //设置星级评价
            try {
                String scoreStr = myCoach.getScore();
                int score = 0;
                // A null or empty score gives zero stars. A non-numeric score throws before
                // setRating, so the bar keeps whatever rating it last had.
                if (!TextUtils.isEmpty(scoreStr)) {
                    score = Integer.parseInt(myCoach.getScore());  //等级
                }
                // A score of 3 lights three of the five stars.
                holder.ratingBar.setRating(score);
            } catch (Exception e) {
                // A parse failure is only logged; binding carries on, so the driving age and both
                // click listeners are still set.
                e.printStackTrace();
            }
            //设置驾龄
            holder.textTime.setText("驾龄:" + myCoach.getDriveage());

            //设置预约
            holder.textAppo.setOnClickListener(new View.OnClickListener() {
                // The record is looked up with list.get(position) when tapped, using the position
                // captured at bind time, not a reference taken during binding.
                @Override
                public void onClick(View view) {
                    if (clickId == 4) {     //预约教练
                        AppointCoachActiviy.jumpTo(context, "预约教练", list.get(position), clickId);
                    } else if (clickId == 5) {  //预约陪练
                        AppointCoachActiviy.jumpTo(context, "预约陪练", list.get(position), clickId);
                    }
                }
            });

            //跳转到主页
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the booking button: 4 and 5 open the profile page with the coach or
                    // practice-partner title, and other values do nothing.
                    if (clickId == 4) {     //跳转到教练主页
                        CoachPageActiviy.jumpTo(context, "教练主页", list.get(position), clickId);
                    } else if (clickId == 5) {  //跳转到陪练主页
                        CoachPageActiviy.jumpTo(context, "陪练主页", list.get(position), clickId);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, null entries included; those rows simply keep stale content.
        return list.size();
    }

    /**
     * Looks up the seven child views once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    class MyCoachHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutParent;
        private AppCompatImageView imageHead;   //头像
        private AppCompatTextView textName;     //名字
        private AppCompatTextView textContent;  //描述
        private RatingBar ratingBar;    //星级
        private AppCompatTextView textTime; //时间
        private AppCompatTextView textAppo; //预约

        public MyCoachHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_activity_my_coach with the cast type, or the cast fails
            // when the holder is built.
            layoutParent = (LinearLayout) itemView.findViewById(R.id.layout_item_activity_my_coach_parent);
            imageHead = (AppCompatImageView) itemView.findViewById(R.id.image_item_activity_my_coach_head);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_coach_name);
            textContent = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_coach_content);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar_item_activity_my_coach);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_coach_time);
            textAppo = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_coach_appo);
        }
    }
}
