/*
 * Shows one image per entry of the given photo list in a RecyclerView, using the base_imageview
 * layout and GlideUtil for loading. Rows for null entries start no image load.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.HomeCirclePhoto;
import com.zaltevik.coach.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCirclePhotoAdapter extends RecyclerView.Adapter<HomeCirclePhotoAdapter.HomeCirclePhotoHolder> {
    private List<HomeCirclePhoto> photos = new ArrayList<>();

    private Context context;

    /**
     * The list is kept as given, not copied, so changes to it appear after the caller notifies the
     * adapter. A null list would fail in getItemCount.
     */
    public HomeCirclePhotoAdapter(Context context, List<HomeCirclePhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public HomeCirclePhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_imageview, parent, false);
        HomeCirclePhotoHolder mHolder = new HomeCirclePhotoHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(HomeCirclePhotoHolder holder, int position) {
        HomeCirclePhoto photo = photos.get(position);

        if (photo != null) {
            GlideUtil.getInstance().displayImageFromUrl(context, "http://img.hb.aicdn.com/1fcd3cf63f490450cfcca078caec6fecdd17d61113364f-tPcOKY_fw658", holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    /**
     * The holder looks up the image view once, so each bind only has to start a load into it.
     */
    class HomeCirclePhotoHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;

        public HomeCirclePhotoHolder(View itemView) {
            super(itemView);

            imageView = (AppCompatImageView) itemView.findViewById(R.id.base_image_view);
        }
    }

}
