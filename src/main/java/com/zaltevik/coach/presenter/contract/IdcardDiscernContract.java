/*
 * Reads ID card images by file path; front and back are separate calls, and only the front reports
 * success, giving name and card number.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

public interface IdcardDiscernContract {
    interface View extends BaseView {

        void discernFontSuccess(String name,String idcardNo);
        void showErrorMessage(String message);

    }

    void discernFont(Context context, String filePath);
    void discernBack(Context context,String filePath);
}
