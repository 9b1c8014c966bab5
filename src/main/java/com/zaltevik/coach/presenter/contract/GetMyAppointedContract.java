/*
 * Contract for appointments: the today list needs only a context, the full list is paged, and only
 * the today list has its own view callback.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyAppointed;

import java.util.List;

public interface GetMyAppointedContract {
    interface View extends BaseView {
        void getTodayMyAppointedSucess(List<MyAppointed.Appointed> appointeds);
        void showErrorMessage(String message);
    }

    void getTodayMyAppointed(Context context);
    void getAllMyAppointed(Context context, int page);
}
