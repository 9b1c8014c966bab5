package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

/**
 * score is a String here, whereas CoachWorkDetailContract passes its scores as ints.
 */
public interface RatingbarContract {

    interface View extends BaseView {
        void ratingbarSucess();

        void showErrorMessage(String message);
    }


    /**
     * 学员评价教练
     *
     * @param context
     * @param orderID 订单号
     * @param content 评论内容
     * @param score   分数
     * @param coachID 教练id
     */
    void ratingbarToCoach(Context context, String orderID, String content, String score, String coachID);
}
