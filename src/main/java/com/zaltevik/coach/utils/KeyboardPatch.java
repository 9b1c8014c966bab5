/*
 * Keeps a content view clear of the soft keyboard by padding its bottom by the keyboard's height.
 * The constructor records the view's starting bottom padding. enable() then switches the window to
 * adjust-resize and registers a global-layout listener on the decor view. On every later layout
 * pass, the listener measures how much of the screen sits below the visible window frame and sets
 * the padding to the recorded value plus that amount.
 */
package com.zaltevik.coach.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 沉浸式状态栏下 adjustResize 失效的修正：软键盘弹出时给内容 View 加上键盘高度的底部 padding。
 */
public class KeyboardPatch {

    private final Activity activity;

    private final View decorView;

    private final View contentView;

    /**
     * Captured once, so the keyboard height is always added to this base rather than stacked on
     * padding added earlier.
     */
    private final int originalPaddingBottom;

    /**
     * @param activity    所在的 Activity
     * @param contentView 需要随键盘调整的 View
     */
    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.originalPaddingBottom = contentView.getPaddingBottom();
    }

    /**
     * 开始监听软键盘
     */
    public void enable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * enable() registers it; it reads the other fields only when a layout pass happens.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                    // For example, heightPixels 1920 and a visible frame ending at 1200 give 720,
                    // and an original padding of 16 becomes 736. When the frame reaches the bottom
                    // again, the result is 0 and the padding returns to 16.
                    int keyboardHeight = height - rect.bottom;
                    if (keyboardHeight < 0) {
                        keyboardHeight = 0;
                    }
                    int paddingBottom = originalPaddingBottom + keyboardHeight;
                    // The padding is only set when it differs, so a layout pass that finds it
                    // already correct changes nothing.
                    if (contentView.getPaddingBottom() != paddingBottom) {
                        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                                contentView.getPaddingRight(), paddingBottom);
                    }
                }
            };
}
