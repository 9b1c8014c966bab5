package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.SearchEnrollResult;

/**
 * searchEnrollById takes only a context and no id argument. A single SearchEnrollResult comes
 * back.
 */
public interface SearchEnrollContract {

    interface View extends BaseView {
        void searchEnrollSuccess(SearchEnrollResult result);

        void showErrorMessage(String message);
    }


    /**
     * 通过身份证号查询订单
     * @param context
     */
    void searchEnrollById(Context context);
}
