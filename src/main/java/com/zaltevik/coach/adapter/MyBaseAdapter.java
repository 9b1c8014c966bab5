/*
 * Generic list adapter that inflates one layout per row and leaves data binding to subclasses.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag, updates the holder's
 * position, then calls convert with the holder and the list item at that position. The ViewHolder
 * caches child views by id, so findViewById runs once per found id per row view.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的 ListView/GridView 适配器：每个 item 用 mItemLayoutId 加载，子类在 convert 中绑定数据。
 *
 * @param <T> 数据类型
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<T> mDataList;
    private int mItemLayoutId;

    public MyBaseAdapter(Context context, int mItemLayoutId, List<T> mDataList) {
        this.inflater = LayoutInflater.from(context);
        this.mItemLayoutId = mItemLayoutId;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With attachToRoot false the list view attaches the row itself; parent is still
            // passed so the layout's root params are honored.
            convertView = inflater.inflate(mItemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled holder still carries the position of the row it
        // showed before.
        holder.position = position;
        convert(holder, getItem(position));
        return convertView;
    }

    /**
     * 绑定一个 item 的数据
     *
     * @param holder item 的 ViewHolder，holder.getPosition() 为当前位置
     * @param item   当前位置的数据
     */
    public abstract void convert(ViewHolder holder, T item);

    /**
     * 缓存 item 中按 id 查找到的控件
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;
        private int position;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * item 中 id 为 viewId 的控件
         */
        public View getView(int viewId) {
            View view = views.get(viewId);
            // A null result from findViewById is stored too, so an id missing from the row is
            // looked up again on the next call.
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }

        /**
         * 当前绑定的位置
         */
        public int getPosition() {
            return position;
        }
    }
}
