package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.HomeCircle;

import java.util.List;

/**
 * Contract for the home circle feed and for actions on one circle, each addressed by its id
 * string.
 */
public interface HomeCicleContract {
    interface View extends BaseView {
        /**
         * The whole list for the requested page arrives at once.
         */
        void getHomeCircleSuccess(List<HomeCircle> homeCircleList);

        /**
         * Comment, thumb and delete successes carry no data; the changed circle is not returned.
         */
        void addCommentSuccess();

        void addThumbSuccess();

        void deleteMyCircleSuccess();

        void showErrorMessage(String message);

    }

    /**
     * 首页圈子
     *
     * @param context
     */
    void getHomeCircle(Context context, int page);

    /**
     * 评论某条朋友圈
     *
     * @param context
     * @param id      朋友圈ID
     * @param content 评论内容
     */
    void addCommentByCircleId(Context context, String id, String content);

    /**
     * 对某条朋友圈点赞
     *
     * @param context
     * @param id      朋友圈ID
     */
    void addThumbByCircleId(Context context, String id);

    /**
     * 删除我的朋友圈
     *
     * @param context
     * @param id      朋友圈ID
     */
    void deleteMyCircle(Context context, String id);
}
