/*
 * Reserves divider pixels on the right and bottom of every item, including items in the last
 * column and row. Those strips are painted in the given color around each attached child's margin
 * box.
 */
package com.zaltevik.coach.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子的右边和下边各一条 divider 像素宽的线。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int divider;
    private final Paint paint;

    /**
     * @param divider 线宽（px）
     * @param color   线的颜色
     */
    public GridDividerItemDecoration(int divider, int color) {
        this.divider = divider;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets regardless of position, which keeps all cells the same
        // size.
        outRect.set(0, 0, divider, divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            // The right strip is drawn down to bottom + divider, so it also fills the corner
            // square where the right and bottom strips meet.
            int bottom = child.getBottom() + params.bottomMargin;
            // 右边的竖线
            c.drawRect(right, top, right + divider, bottom + divider, paint);
            // 下边的横线
            c.drawRect(left, bottom, right, bottom + divider, paint);
        }
    }
}
