/*
 * Pairs a share view, told of loaded ShareModule content or an error message, with presenter calls
 * to load that content, show a share dialog and share to friend or circle.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.ShareModule;

public interface ShareContract {

    interface View extends BaseView {
        void getShareContentSuccess(ShareModule module);

        void showErrorMessage(String msg);
    }

    void showShareDialog(Context context, TextView textView);

    void getShareContentFromWeb(Context context);

    void shareFriend(Context context);

    void shareCircle(Context context);
}
