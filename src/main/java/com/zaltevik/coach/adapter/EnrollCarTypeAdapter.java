/*
 * Lists car types for enrollment, using the same row layout and holder shape as the address list.
 * A tapped CartypeList entry is passed to a listener set through setCarTypeClickLister. The
 * listener is checked on each bind, so setting it after rows are shown only takes effect once they
 * bind again.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.EnrollCityCarType;

import java.util.ArrayList;
import java.util.List;

public class EnrollCarTypeAdapter extends RecyclerView.Adapter<EnrollCarTypeAdapter.EnrollAddressHolder> {
    private Context context;
    private List<EnrollCityCarType.CartypeList> list = new ArrayList<>();
    /**
     * Null until setCarTypeClickLister is called; while it is null, rows get no click handler.
     */
    private OnItemEnrollCarTypeClickLister carTypeClickLister;

    public interface OnItemEnrollCarTypeClickLister {
        void onCarTypeClick(EnrollCityCarType.CartypeList typeList);
    }

    public EnrollCarTypeAdapter(Context context, List<EnrollCityCarType.CartypeList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public EnrollAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its layout and text view id with EnrollAddressAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_enroll_address_sex_type, parent, false);
        EnrollAddressHolder holder = new EnrollAddressHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EnrollAddressHolder holder, int position) {
        // Captured as final so the handler reports this entry, not whatever sits at the position
        // when it is tapped.
        final EnrollCityCarType.CartypeList type = list.get(position);
        if (type != null) {
            holder.textName.setText(type.getCartypename());
            // When no listener is set, a recycled row keeps any handler it was given on an earlier
            // bind.
            if (carTypeClickLister != null) {
                holder.textName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        carTypeClickLister.onCarTypeClick(type);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class EnrollAddressHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView textName;

        public EnrollAddressHolder(View itemView) {
            super(itemView);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_enroll_city_name);

        }

    }

    public void setCarTypeClickLister(OnItemEnrollCarTypeClickLister carTypeClickLister) {
        this.carTypeClickLister = carTypeClickLister;
    }
}
