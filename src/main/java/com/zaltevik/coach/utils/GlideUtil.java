/*
 * Singleton wrapper around Glide that loads an image into an ImageView as is, as a circle, or with
 * rounded corners. Every URL first goes through fullUrl, so relative upload paths get the file
 * server's address prepended.
 */
package com.zaltevik.coach.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zaltevik.coach.constant.AppConfig;

/**
 * 图片加载（Glide）。url 可以是网络地址、本地文件路径，或服务器上传文件的相对路径（/uploadfiles/...）。
 */
public class GlideUtil {

    /**
     * 圆角半径（dp）
     */
    private static final float ROUND_RADIUS_DP = 6;

    /**
     * volatile with the double-checked lock in getInstance, so every thread sees one fully built
     * instance.
     */
    private static volatile GlideUtil instance;

    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        if (instance == null) {
            synchronized (GlideUtil.class) {
                if (instance == null) {
                    instance = new GlideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件的相对路径补上文件服务器地址
     */
    private static String fullUrl(String url) {
        // "/uploadfiles/a.jpg" becomes AppConfig.FILE_URL followed by that path. Anything else,
        // including null, network addresses and local paths, is passed to Glide unchanged.
        if (url != null && url.startsWith("/uploadfiles/")) {
            return AppConfig.FILE_URL + url;
        }
        return url;
    }

    public void displayImageFromUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(fullUrl(url)).into(imageView);
    }

    /**
     * 圆形图片
     */
    public void displayCircleImageFromUrl(final Context context, String url, ImageView imageView) {
        // asBitmap is needed because BitmapImageViewTarget receives a Bitmap. centerCrop fills the
        // view before the drawable is rounded.
        Glide.with(context).load(fullUrl(url)).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        // setCircular makes a circle, which fills the view fully only when the
                        // view is square.
                        drawable.setCircular(true);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * 圆角图片
     */
    public void displayRoundImageFromUrl(final Context context, String url, ImageView imageView) {
        Glide.with(context).load(fullUrl(url)).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        // Converts dp to pixels. At density 3.0, 6 dp gives an 18 px radius.
                        drawable.setCornerRadius(ROUND_RADIUS_DP
                                * context.getResources().getDisplayMetrics().density);
                        view.setImageDrawable(drawable);
                    }
                });
    }
}
