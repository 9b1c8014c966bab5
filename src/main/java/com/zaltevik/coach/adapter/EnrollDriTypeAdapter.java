/*
 * Shows one row per car type with its name and price. Tapping the price returns that car type to
 * whoever started the hosting activity and closes it. The adapter keeps the list it is given as
 * its data, so the row count and the bound rows follow whatever that list holds when they are
 * read.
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

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.EnrollCityCarType;

import java.util.ArrayList;
import java.util.List;

public class EnrollDriTypeAdapter extends RecyclerView.Adapter<EnrollDriTypeAdapter.EnrollDriTypeHolder> {
    private List<EnrollCityCarType.CartypeList> list = new ArrayList<>();

    private Context context;

    private Activity activity;


    /**
     * The context must be an Activity, because it is cast here and later used to set the result;
     * any other Context throws ClassCastException at construction. The list must not be null,
     * since getItemCount calls size on it.
     */
    public EnrollDriTypeAdapter(Context context, List<EnrollCityCarType.CartypeList> list) {
        this.context = context;
        this.list = list;
        this.activity = (Activity) context;
    }

    @Override
    public EnrollDriTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enroll_driver_type, parent, false);
        EnrollDriTypeHolder mHolder = new EnrollDriTypeHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(EnrollDriTypeHolder holder, final int position) {
        final EnrollCityCarType.CartypeList bean = list.get(position);

        if (bean != null) {
            holder.textName.setText(bean.getCartypename());

            holder.textPrice.setText("\uffe5" + bean.getPrice());

            // Only the price view is clickable. Tapping it sets result code 2000 with the chosen
            // entry under the extra key "type" and finishes the activity, so the starting screen
            // receives it in onActivityResult.
            holder.textPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("type", bean);
                    activity.setResult(2000, intent);
                    activity.finish();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class EnrollDriTypeHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textName, textPrice;

        public EnrollDriTypeHolder(View itemView) {
            super(itemView);

            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_enroll_driver_type);

            textPrice = (AppCompatTextView) itemView.findViewById(R.id.text_item_enroll_driver_price);
        }
    }

}
