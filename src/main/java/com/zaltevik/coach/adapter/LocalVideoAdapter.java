/*
 * Shows local video files as a grid of square thumbnails, each loaded by Glide from the file path
 * and labelled with its size text. Each thumbnail's side comes from the first value of
 * ResUtils.getScreenWH() minus three line_wide gaps, divided by three. Taps go to an optional
 * OnVideoClickLister that the host sets with setClickLister.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.VideoBean;
import com.zaltevik.coach.utils.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.LocalVideoHolder> {
    /**
     * Read when a thumbnail is tapped, not when it is bound, so it can be set or replaced after
     * the grid is shown; while it is null, taps are ignored.
     */
    private OnVideoClickLister clickLister;
    public void setClickLister(OnVideoClickLister clickLister){
        this.clickLister = clickLister;
    }

    public static interface OnVideoClickLister{
        void onVideoClick(VideoBean videoBean);
    }

    private List<VideoBean> videoBeans=new ArrayList<>();
    private Context context;

    public LocalVideoAdapter(Context context,List<VideoBean> videoBeans){
        this.context = context;
        this.videoBeans=videoBeans;
    }

    @Override
    public LocalVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item view gets no layout params from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_video,null);
        return new LocalVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalVideoHolder holder, final int position) {
        VideoBean bean = videoBeans.get(position);
        if (bean != null){
            // The stored path is wrapped in a file Uri, so Glide reads the thumbnail from local
            // storage.
            Glide.with(context).load(Uri.fromFile(new File(bean.getPath()))).into(holder.imageView);
            int[] WH = ResUtils.getScreenWH();
            // The cast needs the image view's parent in item_local_video to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Integer division truncates. For example, a first value of 1080 and a line_wide of 3
            // px give (1080 - 9) / 3 = 357 px, the same for height and width, so the thumbnail is
            // square.
            params.height = (WH[0] - ((int)ResUtils.getDimension(R.dimen.line_wide)) * 3) / 3;
            params.width = (WH[0] - ((int)ResUtils.getDimension(R.dimen.line_wide)) * 3) / 3;
            holder.imageView.setLayoutParams(params);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickLister != null){
                        // Reads the list again at tap time with the position captured at bind
                        // time, so the listener gets whatever bean is at that index when the tap
                        // happens.
                        clickLister.onVideoClick(videoBeans.get(position));
                    }
                }
            });
            holder.textSize.setText(bean.getSize());
        }
    }

    @Override
    public int getItemCount() {
        return videoBeans.size();
    }

    /**
     * Keeps the thumbnail and the size label found once per inflated item.
     */
    class LocalVideoHolder extends RecyclerView.ViewHolder{
        private AppCompatImageView imageView;
        private AppCompatTextView textSize;
        public LocalVideoHolder(View itemView) {
            super(itemView);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.image_item_local_video);
            textSize = (AppCompatTextView)itemView.findViewById(R.id.image_item_local_video_size);
        }
    }
}
