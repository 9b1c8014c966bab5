package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.SearchEnrollResult;

/**
 * searchEnrollById takes a context and the position of the tile that asked, and no id argument.
 * A single SearchEnrollResult comes back with that position.
 */
public interface SearchEnrollContract {

    interface View extends BaseView {
        void searchEnrollSuccess(SearchEnrollResult result, int pos);

        void showErrorMessage(String message);
    }


    /**
     * 通过身份证号查询订单
     * @param context
     * @param pos 发起查询的位置，随结果带回
     */
    void searchEnrollById(Context context, int pos);
}
