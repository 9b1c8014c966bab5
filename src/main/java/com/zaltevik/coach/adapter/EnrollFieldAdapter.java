/*
 * Lists fields by name. When a name is tapped, the chosen field goes back to whoever started the
 * hosting activity and the activity closes. Binding reads straight from the list passed in, so the
 * row count and the rows follow that list's contents.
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
import com.zaltevik.coach.modle.response.FieldModdle;

import java.util.ArrayList;
import java.util.List;

public class EnrollFieldAdapter extends RecyclerView.Adapter<EnrollFieldAdapter.EnrollCityHolder> {
    private List<FieldModdle.FieldBean> list = new ArrayList<>();

    private Context context;

    private Activity activity;


    /**
     * Only an Activity may be passed, because the context is cast to one; any other context throws
     * ClassCastException here. A null list would fail in getItemCount.
     */
    public EnrollFieldAdapter(Context context, List<FieldModdle.FieldBean> list) {
        this.context = context;
        this.list = list;
        this.activity = (Activity) context;
    }

    @Override
    public EnrollCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enroll_city, parent, false);
        EnrollCityHolder mHolder = new EnrollCityHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(EnrollCityHolder holder, final int position) {
        final FieldModdle.FieldBean field = list.get(position);

        if (field != null) {
            holder.textName.setText(field.getFieldname());
            // A tap sets result code 3000 with the field under the key "field" and finishes the
            // activity. The starting screen receives the field with that code, which differs from
            // the 2000 used for car types.
            holder.textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("field", field);
                    activity.setResult(3000, intent);
                    activity.finish();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class EnrollCityHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView textName;

        public EnrollCityHolder(View itemView) {
            super(itemView);

            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_enroll_city_name);
        }
    }

}
