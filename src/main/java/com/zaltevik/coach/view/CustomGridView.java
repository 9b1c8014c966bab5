/*
 * A GridView that measures tall enough to show every row, so it never scrolls. isOnMeasure is true
 * from the start of onMeasure until the next onLayout, which lets an adapter tell measuring calls
 * to getView from layout calls.
 */
package com.zaltevik.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容撑开高度的 GridView。
 * isOnMeasure 在测量期间为 true，adapter 可据此在测量时直接返回复用的 view，避免重复加载图片。
 */
public class CustomGridView extends GridView {

    /**
     * 是否正在 onMeasure
     */
    public boolean isOnMeasure;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // it can carry. With AT_MOST, the GridView sums all its row heights rather than clipping
        // to the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
