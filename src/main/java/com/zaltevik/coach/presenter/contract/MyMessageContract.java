/*
 * Deprecated contract for fetching the user's messages in one unpaged call; the view gets a
 * MyMessage list or an error text.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyMessage;

import java.util.List;

@Deprecated
public interface MyMessageContract {

    interface View extends BaseView {
        void getMyMessageSuccess(List<MyMessage> messageList);

        void showErrorMessage(String message);
    }

    /**
     * 我的消息
     *
     * @param context
     */
    void getMyMessageList(Context context);
}
