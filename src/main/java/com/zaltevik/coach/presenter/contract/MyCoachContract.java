package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyCoach;

import java.util.List;

public interface MyCoachContract {
    interface View extends BaseView {
        /**
         * One page of the coach list; errors come only as a message string.
         */
        void getMyCoachSuccess(List<MyCoach> list);

        void showErrorMessage(String message);
    }

    void getMyCoachList(Context context, int page);
}
