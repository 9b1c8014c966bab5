/*
 * Fills each grid cell with an image loaded from its URL. A tap opens a pager dialog over every
 * image in the grid, starting at the tapped one. It extends MyBaseAdapter and supplies convert,
 * which binds one URL to one cell.
 */
package com.zaltevik.coach.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.view.dialog.PrevieViewpagerDialog;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends MyBaseAdapter<String> {

    private List<String> photos = new ArrayList<>();

    private Context context;

    private Activity activity;

    /**
     * The same list passed to the base class is kept as photos. The context is cast to Activity to
     * reach its fragment manager, so a non-Activity context throws ClassCastException.
     */
    public GridImageAdapter(Context context, int mItemLayoutId, List<String> mDataList) {
        super(context, mItemLayoutId, mDataList);
        this.context = context;
        this.photos = mDataList;
        this.activity = (Activity) context;
    }

    @Override
    public void convert(final ViewHolder holder, String item) {
        ImageView imageView = (ImageView) holder.getView(R.id.base_image_view);

        GlideUtil.getInstance().displayImageFromUrl(context, item, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                PrevieViewpagerDialog dialog = new PrevieViewpagerDialog();
                Bundle b = new Bundle();
                b.putInt("Position", holder.getPosition());
                // The dialog gets a fresh ArrayList copy, because Bundle.putStringArrayList takes
                // an ArrayList. The tapped cell's position goes under "Position" so the dialog can
                // open on that image.
                ArrayList<String> list = new ArrayList<>();
                list.addAll(photos);
                b.putStringArrayList("ImageList", list);
                dialog.setArguments(b);
                dialog.show(activity.getFragmentManager(), "PrevieViewpagerDialog");
            }
        });
    }
}
