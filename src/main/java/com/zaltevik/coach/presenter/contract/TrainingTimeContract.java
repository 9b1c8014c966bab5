/*
 * Marked deprecated. Pairs a training-time view with presenter calls that fetch a coach's times by
 * id, build a local one-day list, cancel one WorkTime and send a WorkTime list. Each call answers
 * through its matching View callback, with showErrorMessage or sendTrainingTimeFaild on failure.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.TrainingTime;

import java.util.List;

@Deprecated
public interface TrainingTimeContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void cancleCoachTrainingSuccess(TrainingTime.WorkTime workTime);

        void getTrainingTimeSuccess(List<TrainingTime> timeList);

        void addLocalOneDayTime(List<TrainingTime.WorkTime> workTimes);

        void addLocalTrainingTimeSuccess(List<TrainingTime> timesIn);

        void sendTrainingTimeFaild();
    }

    void addLocalOneDayTime(Context contex);

    void getTrainingTimeByCoachId(Context mContext, String coachId);

    void cancleCoachTrainingTime(Context context, TrainingTime.WorkTime workTime);

    void addLocalTrainingTime(Context context);

    void sendCoachTrainingTime(Context context, List<TrainingTime.WorkTime> workTimeList);
}
