/*
 * Lists enrollment addresses and passes a tapped AddressList entry to an optional listener. The
 * listener is read on each bind, so it must be set before rows are bound, or the rows must be
 * bound again, before taps reach it. Row layout and view id match the car type list.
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

public class EnrollAddressAdapter extends RecyclerView.Adapter<EnrollAddressAdapter.EnrollAddressHolder> {
    private Context context;
    private List<EnrollCityCarType.AddressList> list = new ArrayList<>();
    /**
     * Public, and also settable through setAdressClickLister; while it is null, bind attaches no
     * click handler.
     */
    public OnItemEnrollAdressClickLister adressClickLister;
    private int viewId;

    public interface OnItemEnrollAdressClickLister {
        void onAdressClick(EnrollCityCarType.AddressList addressList);
    }

    public EnrollAddressAdapter(Context context, List<EnrollCityCarType.AddressList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public EnrollAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enroll_address_sex_type, parent, false);
        EnrollAddressHolder holder = new EnrollAddressHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EnrollAddressHolder holder, int position) {
        // final so the click handler passes this exact entry, with no position lookup at click
        // time.
        final EnrollCityCarType.AddressList address = list.get(position);
        if (address != null) {
            holder.textName.setText(address.getAddressname());
            // With no listener set, nothing is attached here, and a reused row keeps any handler
            // from an earlier bind.
            if (adressClickLister != null) {
                holder.textName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adressClickLister.onAdressClick(address);
                    }
                });
            }
        }
    }

    public void setAdressClickLister(OnItemEnrollAdressClickLister adressClickLister) {
        this.adressClickLister = adressClickLister;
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

}
