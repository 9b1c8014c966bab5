/*
 * Shows purchase records in a RecyclerView, one row per BuyRecord from the list passed to the
 * constructor. The list is kept by reference, so the caller owns it and must notify the adapter
 * after changing it. onCreateViewHolder inflates the row and the holder looks up its three text
 * views once. onBindViewHolder then fills in the date, the amount and a review status whose text
 * and color depend on the record's status code.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.BuyRecord;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordAdapter extends RecyclerView.Adapter<BuyRecordAdapter.BuyRecordHolder> {
    private Context context;
    /**
     * The empty initializer is always replaced by the constructor argument, so getItemCount
     * depends on the caller passing a non-null list.
     */
    private List<BuyRecord> list = new ArrayList<>();

    public BuyRecordAdapter(Context context, List<BuyRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BuyRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_record, parent, false);
        BuyRecordHolder holder = new BuyRecordHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BuyRecordHolder holder, int position) {
        // A null entry is skipped, so a recycled row keeps the text it showed for an earlier item.
        BuyRecord record = list.get(position);
        if (record != null) {
            holder.textTime.setText("日期:" + record.getRegdate());
            // The amount is shown only after StringUtils.fenToYuan converts it, with a label in
            // front.
            holder.textSum.setText("金额:" + StringUtils.fenToYuan(record.getMoney()));
            //0是审核中 1是现实已通过  2是审核被拒
            String status = record.getStatus();
            // These defaults apply before the switch, so any status other than "0", "1" or "2"
            // shows the same pending text in yellow as "0".
            String res = "审核中";
            int colorId = ResUtils.getColor(R.color.colorYellow);
            switch (status) {
                case "0":
                    res = "审核中";
                    colorId = ResUtils.getColor(R.color.colorYellow);
                    break;
                case "1":
                    res = "已通过";
                    colorId = ResUtils.getColor(R.color.colorGreen);
                    break;
                case "2":
                    res = "被拒绝";
                    colorId = ResUtils.getColor(R.color.colorRed);
                    break;
            }
            holder.textStatus.setText("状态:" + res);
            holder.textStatus.setTextColor(colorId);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class BuyRecordHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView textStatus;
        private AppCompatTextView textSum;
        private AppCompatTextView textTime;

        public BuyRecordHolder(View itemView) {
            super(itemView);
            textStatus = (AppCompatTextView) itemView.findViewById(R.id.text_item_buy_record_status);
            textSum = (AppCompatTextView) itemView.findViewById(R.id.text_item_buy_record_sum);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_buy_record_time);
        }
    }

}
