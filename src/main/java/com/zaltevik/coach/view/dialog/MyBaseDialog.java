/*
 * Builds its view once in the constructor and keeps the three TextViews in fields. setTextContent,
 * setSureClickLister and the getters therefore all act on that one inflated layout.
 */
package com.zaltevik.coach.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltevik.coach.R;

/**
 * 提示对话框：内容文字 + 按钮。
 * <p>
 * type 为 1 时只有“确定”，为 2 时有“取消”和“确定”。两个按钮默认都关闭对话框；
 * 确定按钮的 id 为 R.id.text_dialog_base_sure，可用 setSureClickLister 换成自己的点击事件。
 * </p>
 */
public class MyBaseDialog extends Dialog {

    private TextView textContent;
    private TextView textCancle;
    private TextView textSure;

    /**
     * @param context    上下文
     * @param themeResId 对话框样式，如 R.style.CustomDialog
     * @param type       1 只有确定；2 取消和确定
     */
    public MyBaseDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        // Inflating with a null parent means the layout root's own layout params are not applied,
        // so the dialog's window and theme decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_confirm, null);
        textContent = (TextView) view.findViewById(R.id.text_dialog_base_content);
        textCancle = (TextView) view.findViewById(R.id.text_dialog_base_cancle);
        textSure = (TextView) view.findViewById(R.id.text_dialog_base_sure);
        // Any type other than 1 keeps both buttons and the line between them.
        if (type == 1) {
            textCancle.setVisibility(View.GONE);
            view.findViewById(R.id.base_view_dialog_line).setVisibility(View.GONE);
        }
        View.OnClickListener dismissLister = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through dismisDialog, so a click after the dialog is already dismissed
                // does nothing.
                dismisDialog();
            }
        };
        textCancle.setOnClickListener(dismissLister);
        textSure.setOnClickListener(dismissLister);
        setContentView(view);
    }

    public void showDialog() {
        // The isShowing check makes repeated calls harmless.
        if (!isShowing()) {
            show();
        }
    }

    public void dismisDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 提示内容，显示中也可以修改
     */
    public void setTextContent(String content) {
        textContent.setText(content);
    }

    /**
     * 确定按钮的点击事件（代替默认的关闭）
     */
    public void setSureClickLister(View.OnClickListener listener) {
        // This replaces the dismissing listener, so a custom listener must dismiss the dialog
        // itself if the dialog should close.
        textSure.setOnClickListener(listener);
    }

    public TextView getTextCancle() {
        return textCancle;
    }

    public TextView getTextSure() {
        return textSure;
    }
}
