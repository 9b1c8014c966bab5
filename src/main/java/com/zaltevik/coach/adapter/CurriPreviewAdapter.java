/*
 * Shows curriculum entries as selectable labels. Entries whose flag is set are drawn green and get
 * no listener. The others are drawn yellow. When the host is SubjectListActiviy, tapping one
 * returns that CurriPreview to the calling screen as the "sub" extra with RESULT_OK and closes the
 * host. The constructor casts the context, so it must be an Activity.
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
import com.zaltevik.coach.modle.response.CurriPreview;
import com.zaltevik.coach.ui.activity.SubjectListActiviy;

import java.util.ArrayList;
import java.util.List;

public class CurriPreviewAdapter extends RecyclerView.Adapter<CurriPreviewAdapter.CurriPreviewHolder> {
    private Context context;
    private Activity activity;
    private List<CurriPreview> list = new ArrayList<>();

    /**
     * The third argument is neither stored nor read.
     */
    public CurriPreviewAdapter(Context context, List<CurriPreview> list, List<String> lists) {
        this.context = context;
        this.list = list;
        // This cast throws ClassCastException when the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public CurriPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_curripreview, parent, false);
        CurriPreviewHolder holder = new CurriPreviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CurriPreviewHolder holder, int position) {
        CurriPreview preview = list.get(position);
        if (preview != null) {
            if (preview.isFlag()) {
                // Flagged entries are made non-clickable and get no listener in this branch.
                holder.textName.setClickable(false);
                holder.textName.setBackgroundResource(R.drawable.shape_rectangle_green_solid_5);
            } else {
                holder.textName.setBackgroundResource(R.drawable.shape_rectangle_yellow_solid_5);
                holder.textName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside SubjectListActiviy a tap does nothing.
                        if (context instanceof SubjectListActiviy) {
                            Intent intent = new Intent();
                            // The entry is read again by the bound position. For this putExtra
                            // overload to compile, CurriPreview must be Serializable or
                            // Parcelable.
                            intent.putExtra("sub", list.get(position));
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                });
            }
            holder.textName.setText(preview.getName());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CurriPreviewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView textName;

        public CurriPreviewHolder(View itemView) {
            super(itemView);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_currepreview_name);
        }
    }
}
