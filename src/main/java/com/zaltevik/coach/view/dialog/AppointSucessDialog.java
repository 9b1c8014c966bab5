package com.zaltevik.coach.view.dialog;

import android.content.Context;

/**
 * 预约成功的提示框，按钮点击后关闭。
 */
public class AppointSucessDialog extends MyBaseDialog {

    /**
     * @param context    上下文
     * @param themeResId 对话框样式，如 R.style.CustomDialog
     * @param type       1 只有确定；2 取消和确定
     */
    public AppointSucessDialog(Context context, int themeResId, int type) {
        super(context, themeResId, type);
        setTextContent("预约成功");
    }
}
