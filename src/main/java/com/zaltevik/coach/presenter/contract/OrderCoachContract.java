/*
 * Contract for finding coaches and reading study progress: a paged coach search filtered by
 * addressid, sex and cartypeid, and a fetch of the user's MyStudyProgress.
 */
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
         * Progress has its own failure callback, which carries no message, in addition to the
         * shared showErrorMessage.
         */
        void getMyProgressFaild();
        void showErrorMessage(String message);
    }

    /**
     * addressid, sex and cartypeid are strings, while page is an int.
     */
    void getCoaches(Context context, String addressid, String sex, String cartypeid,int page);
    void getMyStudyDriverProgress(Context context);
}
