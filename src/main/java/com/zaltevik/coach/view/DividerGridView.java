/*
 * Spaces grid items by space pixels between columns and between rows, with none on the outer
 * edges, and paints those gaps in the given color. getItemOffsets derives each item's gaps from
 * its adapter position and the span count of a GridLayoutManager, treating any other layout
 * manager as one column. onDraw fills the area between each child's decorated bounds and its own
 * edges.
 */
package com.zaltevik.coach.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：列与列、行与行之间留出 space 像素（四周不留），各列宽度相同，间距用 color 填充。
 */
public class DividerGridView extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint;
    /**
     * Reused by onDraw for every child, so drawing allocates no rectangles.
     */
    private final Rect bounds = new Rect();

    /**
     * @param space 间距（px）
     * @param color 间距颜色
     */
    public DividerGridView(int space, int color) {
        this.space = space;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // 每列分到的左右间距之和相同，所以各列宽度相同
        int left = column * space / spanCount;
        // With 3 columns and space 30, column 0 gets 0 and 20, column 1 gets 10 and 10, and column
        // 2 gets 20 and 0. Each column gives up 20 px, and neighbouring columns meet with 20+10 =
        // 30 px between them.
        int right = space - (column + 1) * space / spanCount;
        // Only items after the first row get a top gap. The row is judged from position, which
        // matches the layout only when each item takes one span.
        int top = position >= spanCount ? space : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (space <= 0 || parent.getLayoutManager() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // 画出 item 四周留出的区域
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }
}
