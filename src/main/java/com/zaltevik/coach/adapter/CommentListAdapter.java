/*
 * Renders circle comments through MyBaseAdapter, which calls convert with a view holder and the
 * comment for each row. Each comment appears as one line, "name:content", with the name and colon
 * tinted.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.HomeCircle;

import java.util.List;

public class CommentListAdapter extends MyBaseAdapter<HomeCircle.CommentListBean> {


    public CommentListAdapter(Context context, int mItemLayoutId, List<HomeCircle.CommentListBean> mDataList) {
        super(context, mItemLayoutId, mDataList);
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeCircle.CommentListBean item) {
        // A fixed opaque ARGB color, used only for the name prefix.
        ColorStateList colors = ColorStateList.valueOf(0xff8998c2);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(item.getUser_name() + ":" + item.getContent());
        // The span ends at the name length plus one so the colon is tinted as well: for name
        // "Ann", indices 0 to 3 are colored. With EXCLUSIVE_INCLUSIVE, text inserted at the span's
        // end would also take the color.
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null),
                0, item.getUser_name().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tv = (TextView) viewHolder.getView(R.id.text_item_layout_cicle_list_comment);
        tv.setText(spanBuilder);
    }
}
