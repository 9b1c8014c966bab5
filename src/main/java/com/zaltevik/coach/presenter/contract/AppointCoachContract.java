package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

/**
 * 约陪练
 */

public interface AppointCoachContract {
    /**
     * The booking result is delivered as a message string rather than a flag. Errors come through
     * showErrorMessage.
     */
    interface View extends BaseView {
        void appointCoachResult(String msg);
        void showErrorMessage(String msg);
    }

    /**
     * 约陪练
     *
     * @param context
     * @param coachId 教练id
     * @param courseid 约学科目
     * @param workarrangeid 约学时间
     */
    void appointCoach(Context context, String coachId, String courseid, String workarrangeid);
}
