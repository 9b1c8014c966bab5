/*
 * Reserves height pixels after every item except the last and items without a position: below the
 * item in vertical lists and to its right in horizontal ones. The strip is painted in the given
 * color. getItemOffsets and onDraw apply the same skip rule, so the reserved space and the painted
 * strip line up.
 */
package com.zaltevik.coach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;

/**
 * 列表分割线：每个 item 之后（最后一个除外）留出 height 像素并用 color 填充。
 */
public class DividerListView extends RecyclerView.ItemDecoration {

    /**
     * Any value other than LinearLayoutManager.VERTICAL is treated as horizontal by both methods.
     */
    private final int orientation;
    private final int height;
    private final Paint paint;

    /**
     * @param context     上下文
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param height      分割线宽度（px）
     * @param color       分割线颜色
     */
    public DividerListView(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last index comes from state.getItemCount(), so the item count of the current layout
        // pass decides which item goes without a divider.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A zero or negative height draws nothing.
        if (height <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts below the child's bottom margin and follows its translationY,
                // so it moves with items while they animate. It spans the parent's width minus its
                // horizontal padding.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            } else {
                // The horizontal case mirrors this with the right margin and translationX,
                // spanning the parent's height minus its vertical padding.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
