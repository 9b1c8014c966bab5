/*
 * Binds MyMessage items into rows that show each message's content and time text as given, with no
 * formatting and no click handling. The class is marked @Deprecated, so the compiler warns
 * wherever it is used. The caller's list is kept by reference and read on every bind.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.MyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息适配器
 */
@Deprecated
public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyMessageHolder> {

    private List<MyMessage> list = new ArrayList<>();
    private Context context;

    public MyMessageAdapter(Context context, List<MyMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_my_message, parent, false);
        return new MyMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMessageHolder holder, int position) {
        // Null messages are skipped, so a recycled row keeps the text it showed for an earlier
        // item.
        MyMessage message = list.get(position);
        if (message != null) {
            //消息内容
            holder.textContent.setText(message.getContent());

            //时间
            holder.textTime.setText(message.getTime());

        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; the list is read live, not copied.
        return list.size();
    }

    /**
     * Finds the time and content views once per inflated row from item_activity_my_message.
     */
    class MyMessageHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textTime;
        private AppCompatTextView textContent;

        public MyMessageHolder(View itemView) {
            super(itemView);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_message_time);
            textContent = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_message_content);
        }
    }
}
