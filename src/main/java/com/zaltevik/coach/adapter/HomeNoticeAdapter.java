/*
 * Shows a list of notices under a fixed header view that the caller supplies. Adapter position 0
 * is always the header and position n shows notices[n - 1], so the item count is one more than the
 * notice count. Each notice row shows a rounded image, its title, its content and a formatted
 * time, and a tap opens the notice's detail page in WebviewActivity.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.response.HomeNotice;
import com.zaltevik.coach.ui.activity.WebviewActivity;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeAdapter extends RecyclerView.Adapter<HomeNoticeAdapter.HomeNoticeHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private View headView;
    private List<HomeNotice> notices=new ArrayList<>();
    private Context context;
    /**
     * Nothing is stored unless headerView is non-null; otherwise context and headView stay null
     * and notices stays the empty list from the field, so the count is 1.
     */
    public HomeNoticeAdapter(Context context,List<HomeNotice> notices,View headerView){
        if (headerView != null){
            this.context = context;
            this.notices = notices;
            this.headView = headerView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type, so one header view is used for the whole list.
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM ;
    }

    @Override
    public HomeNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeNoticeHolder holder;
        switch (viewType){
            case ITEM_VIEW_TYPE_HEADER:
                // The header holder wraps the caller's view as it is, and its row fields are found
                // by id inside that view.
                holder = new HomeNoticeHolder(headView);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_home_notice,parent,false);
                holder = new HomeNoticeHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeNoticeHolder holder, final int position) {
        // The header is not bound here; its content belongs to whoever built the view.
        if (!isHeader(position)){
            // Shifted by one for the header: adapter position 3 shows notices.get(2).
            final HomeNotice notice = notices.get(position - 1);
            if (notice != null){
                GlideUtil.getInstance().displayRoundImageFromUrl(context,notice.getPic(),holder.imageLogo);
                holder.textTitle.setText(notice.getTitle());
                holder.textContent.setText(notice.getContent());
                // Formats regdate as "yyyy-MM-dd HH:mm" through TimeUtils.
                holder.textTime.setText(TimeUtils.getTimeByMillisToString(notice.getRegdate(),"yyyy-MM-dd HH:mm"));
                holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is AppConfig.BASE_URL followed by the detail path and the notice
                        // id. For example, noticeid 42 ends the URL with
                        // ".../get_details/noticeid/42".
                        WebviewActivity.jumpTo(context,"信息详情", AppConfig.BASE_URL+"Home/Notice/get_details/noticeid/"+notice.getNoticeid());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no notices this is 1, so the header still shows.
        return notices.size() + 1;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    class HomeNoticeHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutParent;
        private AppCompatImageView imageLogo;
        private AppCompatTextView textTitle;
        private AppCompatTextView textContent;
        private AppCompatTextView textTime;
        public HomeNoticeHolder(View itemView) {
            super(itemView);
            layoutParent = (LinearLayout)itemView.findViewById(R.id.layout_item_fragment_home_notice_parent);
            imageLogo = (AppCompatImageView)itemView.findViewById(R.id.image_item_fragment_home_notice_logo);
            textTitle = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_notice_name);
            textContent = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_notice_content);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_notice_time);
        }
    }
}
