package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyOrder;

import java.util.List;

public interface MyOrderContract {
    interface View extends BaseView {
        void getMyOrderSuccess(List<MyOrder> orderList);
        void showErrorMessage(String message);
    }

    /**
     * Orders of every page come back through the single getMyOrderSuccess callback.
     */
    void getMyOrderList(Context context, int page);
}
