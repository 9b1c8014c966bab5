/*
 * Lists discount coupons, showing each one's title, its price after StringUtils.fenToYuan behind a
 * ￥ sign, and its start and end dates as yyyy-MM-dd on two stacked lines. A tap picks the coupon
 * only when parentContext is null. In that case the coupon is sent back to the hosting activity's
 * caller as its result, and the activity finishes. When parentContext is non-null, a tap does
 * nothing.
 */
package com.zaltevik.coach.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.MyDiscount;
import com.zaltevik.coach.utils.StringUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券适配器
 */

public class MyDiscountAdapter extends RecyclerView.Adapter<MyDiscountAdapter.MyDiscountHolder> {

    private List<MyDiscount> list = new ArrayList<>();
    private Context context;
    /**
     * Only ever tested for null, to decide whether tapping a row selects the coupon; its value is
     * not otherwise used.
     */
    private Context parentContext;
    private Activity activity;

    public MyDiscountAdapter(Context context, Context parentContext, List<MyDiscount> list) {
        this.context = context;
        this.parentContext = parentContext;
        this.list = list;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here, at construction.
        activity = (Activity) context;
    }

    @Override
    public MyDiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_my_discount, parent, false);
        return new MyDiscountHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDiscountHolder holder, final int position) {
        MyDiscount discount = list.get(position);
        // A null coupon is skipped, leaving a recycled row with its previous text and click
        // listener.
        if (discount != null) {
            //优惠券名称
            holder.textName.setText(discount.getTitle());

            //优惠券价格
            holder.textPrice.setText("￥" + StringUtils.fenToYuan(discount.getMoney()));

            //优惠券使用范围时间
            holder.textTime.setText(TimeUtils.getTimeByMillisToString(discount.getStarttime(), "yyyy-MM-dd") + "\n" +
                    TimeUtils.getTimeByMillisToString(discount.getEndtime(), "yyyy-MM-dd"));

            //条目点击事件
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (parentContext == null) { //在订单模块我的优惠券
                        Intent intent = new Intent();
                        // The item is returned under the key "redbag" with result code 2000, and
                        // the activity closes right after.
                        intent.putExtra("redbag", list.get(position));
                        activity.setResult(2000, intent);
                        activity.finish();
                    }

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Row count tracks the caller's list directly; refreshing after changes is the caller's
        // job.
        return list.size();
    }

    /**
     * Caches the parent layout and three text views once per inflated row; the ids must match
     * item_activity_my_discount.
     */
    class MyDiscountHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutParent;
        private AppCompatTextView textName;     //名称
        private AppCompatTextView textPrice;    //价格
        private AppCompatTextView textTime;     //时间

        public MyDiscountHolder(View itemView) {
            super(itemView);
            layoutParent = (LinearLayout) itemView.findViewById(R.id.layout_item_activity_my_discount_parent);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_discount_name);
            textPrice = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_discount_price);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_activity_my_discount_time);
        }
    }
}
