package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

/**
 * evaluateStudent takes score1 to score7 and huaca as ints in a fixed positional order. Swapping
 * any two still compiles, because they all share one type.
 */
public interface CoachWorkDetailContract {

    interface View extends BaseView {
        /**
         * Success carries no data; the view only learns that the evaluation went through.
         */
        void evaluateStudentSucess();

        void showErrorMessage(String message);
    }


    /**
     * 评价学员
     *
     * @param context
     * @param yueteacherid 预约ID
     * @param studentID 学员ID
     * @param content   评价内容
     * @param score1    得分
     * @param score2    得分
     * @param score3    得分
     * @param score4    得分
     * @param score5    得分
     * @param score6    得分
     * @param score7    得分
     * @param huaca     得分
     */
    void evaluateStudent(Context context, String yueteacherid, String studentID, String content, int score1, int score2, int score3,
                         int score4, int score5, int score6, int score7, int huaca);

    /**
     * 学员研教
     *
     * @param context
     * @param yueteacherid 预约id
     * @param type      学习类型
     */
    void coachWork(Context context, String yueteacherid, String type);
}
