/*
 * Binds MyOrder entries into item_my_order rows, each showing the order's time, name and price
 * exactly as the model returns them, without formatting or click handling. The orders list is the
 * caller's own list, read on each bind and count.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.MyOrder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyOrderHolder> {

    private Context context;
    private List<MyOrder> orders = new ArrayList<>();

    public MyOrderAdapter(Context context, List<MyOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public MyOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new MyOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOrderHolder holder, int position) {
        MyOrder order = orders.get(position);
        // A null order leaves the recycled row showing whatever it held before.
        if (null != order) {
            //订单时间
            holder.textTime.setText(order.getTime());

            //订单名称
            holder.textName.setText(order.getName());

            //订单价格
            holder.textPrice.setText(order.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        // Count follows the caller's list, so it must be notified after that list changes.
        return orders.size();
    }

    /**
     * Looks up the three text views once per inflated row; the ids must match item_my_order.
     */
    class MyOrderHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textTime;
        private AppCompatTextView textName;
        private AppCompatTextView textPrice;

        public MyOrderHolder(View itemView) {
            super(itemView);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_my_order_time);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_my_order_name);
            textPrice = (AppCompatTextView) itemView.findViewById(R.id.text_item_my_order_price);
        }
    }
}
