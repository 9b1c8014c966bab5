/*
 * Lists coach evaluations in a RecyclerView, with each row showing a name and its content from a
 * CoachEvaluate. The caller's list is kept by reference and read on every bind, so the caller
 * changes it and then notifies the adapter. Each holder caches both text views when it is created,
 * so binding only sets text.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.CoachEvaluate;

import java.util.ArrayList;
import java.util.List;

public class CoachEvaluateAdapter extends RecyclerView.Adapter<CoachEvaluateAdapter.CoachEvaluateHolder> {
    private Context context;
    private List<CoachEvaluate> list = new ArrayList<>();

    public CoachEvaluateAdapter(Context context, List<CoachEvaluate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CoachEvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coach_page_evaluate, parent, false);
        CoachEvaluateHolder holder = new CoachEvaluateHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CoachEvaluateHolder holder, int position) {
        // Null entries are skipped, so a reused row keeps its earlier name and content.
        CoachEvaluate bean = list.get(position);
        if (bean != null) {
            holder.textName.setText(bean.getName());
            holder.textContent.setText(bean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too: each takes a row that bind leaves as it was.
        return list.size();
    }

    class CoachEvaluateHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView textName;
        private AppCompatTextView textContent;

        public CoachEvaluateHolder(View itemView) {
            super(itemView);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_page_evaluate_name);
            textContent = (AppCompatTextView) itemView.findViewById(R.id.text_item_coach_page_evaluate_content);
        }
    }
}
