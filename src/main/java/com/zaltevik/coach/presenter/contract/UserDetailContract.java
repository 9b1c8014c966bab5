/*
 * Pairs a user-detail view with a call that loads a UserInfo by sign; the view gets that UserInfo
 * or an error message.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.UserInfo;

public interface UserDetailContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void getUserDetailSucess(UserInfo userInfo);

    }

    void getUserDetailBySign(Context context, String sign);
}
