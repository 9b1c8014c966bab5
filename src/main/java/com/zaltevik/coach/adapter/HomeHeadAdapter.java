/*
 * Drives a ViewPager of banner images. The constructor builds one image view per ad and starts
 * loading it, and pages reuse those same views. Tapping a page opens an in-app web view for ads of
 * type "1" that have a non-empty target, and does nothing for other types.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltevik.coach.modle.response.Advertising;
import com.zaltevik.coach.ui.activity.WebviewActivity;
import com.zaltevik.coach.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadAdapter extends PagerAdapter {
    private List<AppCompatImageView> images = new ArrayList<>();

    private Context context;

    private List<Advertising> advertisings;

    public HomeHeadAdapter(Context context, List<Advertising> articles) {
        this.context = context;
        // A null or empty list becomes a new empty list, so getCount returns 0 and no views are
        // built, instead of failing on null.
        if (articles == null || articles.size() == 0) {
            advertisings = new ArrayList<>();
        } else {
            advertisings = articles;
        }
        // Views and ads share indexes, so images.get(i) always belongs to advertisings.get(i).
        // With three ads, three image views start loading right away, before any page is shown.
        for (int i = 0; i < advertisings.size(); i++) {
            AppCompatImageView image = new AppCompatImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideUtil.getInstance().displayImageFromUrl(context, advertisings.get(i).getPic(), image);

            images.add(image);
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView imageView = images.get(position);

        final Advertising bean = advertisings.get(position);

        // Adding the stored view relies on destroyItem having removed it earlier, because a view
        // can have only one parent.
        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = bean.getType();// 1 链接
                if (!TextUtils.isEmpty(type)) {
                    if (TextUtils.equals(type, "1")) {//链接
                        String url = bean.getTarget();
                        if (!TextUtils.isEmpty(url)) {
                            WebviewActivity.jumpTo(context, "广告信息", url);
                        }
                    }
                }
            }
        });

        // The page view itself is returned as the key object, which is what isViewFromObject
        // compares against.
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return advertisings.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, since instantiateItem hands back the same view that was added to
        // the container.
        return view == object;
    }
}
