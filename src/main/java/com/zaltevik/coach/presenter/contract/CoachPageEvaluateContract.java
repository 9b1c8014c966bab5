/*
 * Contract for loading one coach's evaluations by coach id; the result arrives as a single MyCoach
 * through getCoachEvaluateSuccess, and failures arrive as a message.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyCoach;

public interface CoachPageEvaluateContract {
    interface View extends BaseView {
        void getCoachEvaluateSuccess(MyCoach coach);

        void showErrorMessage(String message);
    }


    /**
     * 获取教练评价
     *
     * @param context
     * @param coachId 教练Id
     */
   void getCoachEvaluateById(Context context, String coachId);
}
