/*
 * A full-screen DialogFragment that pages through image URLs. onCreate sets a no-title full-screen
 * style. onCreateView reads the URL list and start index from the arguments, attaches an adapter
 * that builds one ImageView per page, and keeps an index label in step with the selected page.
 * Tapping any image dismisses the fragment.
 */
package com.zaltevik.coach.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片预览：左右翻页，点击图片关闭。
 * <p>
 * 参数：“ImageList”（ArrayList&lt;String&gt; 图片地址）和“Position”（int 初始位置）。
 * </p>
 */
public class PrevieViewpagerDialog extends DialogFragment {

    /**
     * Starts empty, so a missing argument list gives a pager with no pages.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Fragments are recreated through this no-argument constructor, which is why the data arrives
     * through arguments.
     */
    public PrevieViewpagerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_preview_pager, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.base_viewpager_preview);
        final TextView textIndex = (TextView) view.findViewById(R.id.base_text_preview_index);

        int position = 0;
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<String> list = args.getStringArrayList("ImageList");
            if (list != null) {
                images = list;
            }
            position = args.getInt("Position", 0);
        }

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                textIndex.setText((position + 1) + "/" + images.size());
            }
        });
        // An index outside the list leaves the pager on page 0 and the label as the layout defines
        // it. For example, Position 1 with 5 images opens the second page and shows 2/5.
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
            textIndex.setText((position + 1) + "/" + images.size());
        }
        return view;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Each page is a new full-size ImageView added to the pager, and destroyItem removes
            // it again when the pager drops that page.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GlideUtil.getInstance().displayImageFromUrl(getActivity(), images.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
