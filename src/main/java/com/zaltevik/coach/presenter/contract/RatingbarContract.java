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
     * @param studentid 学员id
     * @param score   分数
     * @param content 评论内容
     * @param yueteacherid 预约id
     */
    void ratingbarToCoach(Context context, String studentid, String score, String content, String yueteacherid);
}
