/*
 * Shows a list of MyStudent.StudentBean entries, one item_my_student row each, with the student's
 * avatar loaded through GlideUtil, the name, and a line joining the start time with the course
 * name. There is no click handling. The list is stored from the constructor without copying and
 * read on each bind.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.MyStudent;
import com.zaltevik.coach.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学员条目
 */

public class MyStudnetAdapter extends RecyclerView.Adapter<MyStudnetAdapter.MyStudnetHolder> {

    private Context context;
    private List<MyStudent.StudentBean> list = new ArrayList<>();

    public MyStudnetAdapter(Context context, List<MyStudent.StudentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyStudnetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_student, parent, false);
        return new MyStudnetHolder(view);
    }

    @Override
    public void onBindViewHolder(MyStudnetHolder holder, int position) {
        MyStudent.StudentBean studentBean = list.get(position);
        // Null entries are skipped, so recycled rows keep their earlier avatar and text.
        if (null != studentBean) {
            //设置头像
            GlideUtil.getInstance().displayImageFromUrl(context, studentBean.getStudent_logo(), holder.imageHead);

            //学员姓名
            holder.textName.setText(studentBean.getStudent_name());

            //学员课程
            holder.textContent.setText(studentBean.getStarttime_() + " " + studentBean.getCourse_name());
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, null entries included.
        return list.size();
    }

    class MyStudnetHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imageHead;   //头像
        private AppCompatTextView textName;     //学生姓名
        private AppCompatTextView textContent;  //学员课程

        /**
         * Caches the three views once per inflated row; each id must resolve in item_my_student to
         * the type it is cast to, text views included.
         */
        public MyStudnetHolder(View itemView) {
            super(itemView);

            imageHead = (AppCompatImageView) itemView.findViewById(R.id.image_activity_my_student_head);
            textName = (AppCompatTextView) itemView.findViewById(R.id.image_activity_my_student_name);
            textContent = (AppCompatTextView) itemView.findViewById(R.id.image_activity_my_student_content);
        }
    }
}
