/*
 * Contract for the paged discount list; the success callback returns the page number with the
 * list, so the view can tell which page a result belongs to.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyDiscount;

import java.util.List;

public interface MyDiscountContract {
    interface View extends BaseView{
        void getMyDiscountSuccess(List<MyDiscount> list, int page);
        void showErrorMessage(String message);
    }

    /**
     * Results for every page share the single getMyDiscountSuccess callback.
     */
    void getMyDiscountList(Context context,int page);
}
