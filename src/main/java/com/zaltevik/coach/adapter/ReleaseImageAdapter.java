/*
 * Backs a grid of picked images followed by a trailing add-picture cell. Each TImage shows from
 * its compressed path with a delete button, and the "+" cell appears while fewer than nine images
 * are held. A delete tap first tells the registered OnTImageDeletLister the position, then removes
 * the item and refreshes the grid. With no listener set, a delete tap does nothing. While a
 * CustomGridView parent is measuring, getView returns the view without binding.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.view.CustomGridView;

import java.util.List;

/**
 * 发布圈子的图片适配器
 */
public class ReleaseImageAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    private OnTImageDeletLister deletLister;
    /**
     * Held by reference, so removals in the delete handler also change the caller's list.
     */
    private List<TImage> mDataList;

    public ReleaseImageAdapter(Context context, List<TImage> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 解决"+"号占用item问题
        if (mDataList.size() > 8) {
            return 9;
        } else {
            return mDataList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only positions below the list size map to an image; the trailing add cell has no entry
        // in the list.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_layout_release_cicle_image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_item_layout_resease_cicle);
            holder.delete = (ImageView) convertView.findViewById(R.id.img_item_layout_resease_cicle_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 防止重复显示图片，gridview重用问题
        if (convertView != null) {
            if (parent instanceof CustomGridView) {
                // While the parent reports it is measuring, the view is returned as it is (unbound
                // if just inflated), so measuring passes do not reload images.
                if (((CustomGridView) parent).isOnMeasure) {
                    return convertView;//如果再次onMeasure()不做处理了。直接返回。
                }
            }
        }
        // With no images, the count is 1 and position 0 is the add cell, so no list lookup
        // happens.
        if (mDataList.size() == 0) {
            //如果没有为0则显示添加图+号
            holder.imageView.setImageResource(R.mipmap.icon_add_pic);
            holder.delete.setVisibility(View.INVISIBLE);
        } else {
            //判断是否要显示+号图标
            if (position < mDataList.size()) {   //显示本地加载的图片
                GlideUtil.getInstance().displayImageFromUrl(context, mDataList.get(position).getCompressPath(), holder.imageView);
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.icon_add_pic);
                holder.delete.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is set on every call, replacing the one from the view's previous position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletLister != null) {
                    // The callback runs before removal, so the listener sees the position while
                    // the item is still in the list.
                    deletLister.deleteGridImage(position);
                    mDataList.remove(position);
                    // Refreshing recomputes getCount, so removing an image from a full grid of
                    // nine brings the "+" cell back.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView delete;
    }

    public void setDeletLister(OnTImageDeletLister deletLister) {
        this.deletLister = deletLister;
    }

    /**
     * Notified with the grid position of an image about to be removed from the list.
     */
    public interface OnTImageDeletLister {
        void deleteGridImage(int position);
    }
}
