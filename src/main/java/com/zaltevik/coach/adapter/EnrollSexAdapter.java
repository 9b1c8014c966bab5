/*
 * Shows a list of plain strings and reports a tapped one to a listener set on the adapter, leaving
 * what happens next to that listener. The listener must be set before rows bind, because binding
 * only wires clicks when a listener is already present.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;

import java.util.ArrayList;
import java.util.List;

public class EnrollSexAdapter extends RecyclerView.Adapter<EnrollSexAdapter.EnrollAddressHolder> {
    private List<String> list = new ArrayList<>();

    private Context context;

    public EnrollSexAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public EnrollAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enroll_address_sex_type, parent, false);
        EnrollAddressHolder mHolder = new EnrollAddressHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(EnrollAddressHolder holder, final int position) {
        final String s = list.get(position);
        if (s != null) {
            holder.textName.setText(s);
            // The click handler is attached only if a listener exists at bind time. Setting one
            // later affects rows bound after that, and rows already on screen stay unclickable
            // until they are bound again.
            if (sexClickLister != null) {
                holder.textName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The string is looked up again by the captured position when the row is
                        // clicked, rather than taken from s.
                        sexClickLister.onSexClick(list.get(position));
                    }
                });
            }
        }
    }

    public interface OnItemEnrollSexClickLister {
        /**
         * 点击选择性别
         *
         * @param sex
         */
        void onSexClick(String sex);
    }

    public OnItemEnrollSexClickLister sexClickLister;

    /**
     * This replaces any earlier listener. Rows that already have a handler call whichever listener
     * this field holds when tapped, because the handler reads the field at click time.
     */
    public void setSexClickLister(OnItemEnrollSexClickLister sexClickLister) {
        this.sexClickLister = sexClickLister;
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
