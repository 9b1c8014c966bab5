/*
 * Lists cities for enrollment. Tapping one returns that CityBean to the launching screen as the
 * "address" extra with result code 1000, then closes the host Activity. The constructor casts the
 * context, so it must be an Activity, and only a screen started for a result receives the choice.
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
import com.zaltevik.coach.modle.response.CityModdle;

import java.util.ArrayList;
import java.util.List;

public class EnrollCityAdapter extends RecyclerView.Adapter<EnrollCityAdapter.EnrollCityHolder> {
    private Context context;
    private Activity activity;
    private List<CityModdle.CityBean> list = new ArrayList<>();

    public EnrollCityAdapter(Context context, List<CityModdle.CityBean> list) {
        this.context = context;
        this.list = list;
        // This cast throws ClassCastException when the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public EnrollCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enroll_city, parent, false);
        EnrollCityHolder holder = new EnrollCityHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EnrollCityHolder holder, int position) {
        final CityModdle.CityBean address = list.get(position);
        if (address != null) {
            holder.textName.setText(address.getAddressname());
            holder.textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // For this putExtra overload to compile, CityBean must be Serializable or
                    // Parcelable.
                    intent.putExtra("address", address);
                    // The caller must check for result code 1000, not RESULT_OK, to read the
                    // chosen city.
                    activity.setResult(1000, intent);
                    // The result is set before finish so it is delivered when the screen closes.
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
