/*
 * Pairs a view with a call that submits an edited UserInfo; success carries no data, failure an
 * error message.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.UserInfo;

public interface UserDetailUpdateContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void updateUserDetailSucess();

    }

    void updateUserDetail(Context context, UserInfo userInfo);
}
