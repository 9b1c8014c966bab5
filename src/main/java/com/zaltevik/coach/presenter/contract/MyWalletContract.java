package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.BuyRecord;

import java.util.List;

public interface MyWalletContract {
    interface View extends BaseView {
        void getBuyRecordSucess(List<BuyRecord> recordList, int page);

        /**
         * Withdrawal success carries no data.
         */
        void sendWithdrawSucess();

        void showErrorMessage(String message);
    }


    void getBuyRecord(Context context, int page);

    /**
     * The amount is passed as a String, not a number, alongside the balance and the content text.
     */
    void sendWithdrawApply(Context context, String balance, String amount, String content);
}
