/*
 * Pairs a work-time view with calls that build the local one-day slot list, load the hours set for
 * a weekday and send chosen hours for a weekday, each answered through the matching View callback.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.TrainingTime;

import java.util.List;

public interface WorkTimeContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void getWorkTimeSuccess(List<TrainingTime.WorkTime> workTimes);

        void addLocalOneDayTime(List<TrainingTime.WorkTime> workTimes);

        void sendWorkTimeSuccess();
    }

    void addLocalOneDayTime(Context context);

    void getWorkTime(Context context, String weekday);

    void sendWorkTime(Context context, String weekday, List<String> work);
}
