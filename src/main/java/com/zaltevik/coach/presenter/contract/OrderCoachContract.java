package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.modle.response.MyStudyProgress;

import java.util.List;

public interface OrderCoachContract {

    interface View extends BaseView {
        void getCoachesSuccess(List<MyCoach> myCoachList);
        void getMyProgressSuccess(MyStudyProgress progress);
        /**
         * The progress request has its own failure callback in addition to showErrorMessage.
         */
        void getMyProgressFaild();
        void showErrorMessage(String message);
    }

    /**
     * address, carType and field are strings, while type is an int.
     */
    void getCoaches(Context context, String address, String carType, String field,int type);
    void getMyStudyDriverProgress(Context context);
}
