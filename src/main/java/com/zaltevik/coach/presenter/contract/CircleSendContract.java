/*
 * Contract for posting a circle entry. The presenter takes the EditText itself plus image and
 * video path lists, and the view hears back through sendCircleSucess or showErrorMessage.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;
import android.widget.EditText;

import com.zaltevik.coach.lib.base.BaseView;

import java.util.List;

public interface CircleSendContract {

    interface View extends BaseView {

        void sendCircleSucess();

        void showErrorMessage(String message);
    }

    /**
     * 发布圈子信息
     *
     * @param context
     * @param message
     */
    void sendCircleContent(Context context, EditText message, List<String> imagePathList, List<String> videoPathList);
}
