/*
 * Drives the posts feed: loading a page of posts, deleting the user's own post, and adding a like
 * or a comment, each as one signed API call whose result goes to the attached view. Every method
 * checks connectivity first, then drops empty or zero arguments silently, then requires a bound
 * view before sending the request. Replies are sorted by message code into success, a sign
 * rejection that asks the user to log in again, or an error message. Only the delete, like and
 * comment paths pass that message through HanlerSignErroPresenter. After a page loads, each post
 * is marked with whether the current user has liked it.
 */
package com.zaltevik.coach.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.HomeCircle;
import com.zaltevik.coach.modle.response.HomeCircleBase;
import com.zaltevik.coach.presenter.contract.HomeCicleContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

public class HomeCirclePresenter extends BasePresneter<HomeCicleContract.View> implements HomeCicleContract {

    public HomeCirclePresenter(HomeCicleContract.View mView) {
        this.attachView(mView);
    }

    @Override
    public void getHomeCircle(final Context context, int page) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // A page of 0 returns with no request and no message to the view.
        if (page == 0)
            return;
        if (!isViewBind())
            return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().getHomeCircle(sign, page, AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<HomeCircleBase>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<HomeCircleBase>>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(BaseObjectModle<HomeCircleBase> body) {
                        // Each callback checks for a detached view first, since the reply can
                        // arrive after the view is gone.
                        if (getView() == null)
                            return;
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)) {
                            HomeCircleBase data = body.getData();
                            // An empty list skips both the view callback and the like marking.
                            List<HomeCircle> homeCirclesList = data.getList();
                            if (homeCirclesList.size() > 0) {
                                // The view receives the list before the loop below sets the like
                                // flags on its posts.
                                getView().getHomeCircleSuccess(homeCirclesList);
                                //根据点赞列表标记当前用户是否点过赞
                                for (HomeCircle homeCircle : homeCirclesList) {
                                    List<HomeCircle.ThumbListBean> thumbLists = homeCircle.getThumb_list();
                                    // Each like that does not match sets the flag to false, and
                                    // the first match sets it to true and stops the scan, so a
                                    // match wins wherever it sits: likes by [A, me] give false and
                                    // then true. A post with no likes never has its flag set here.
                                    for (HomeCircle.ThumbListBean thumbListBean : thumbLists) {
                                        // The liker's id is compared with the current user id from
                                        // UserInfoHelper, which is read again for every like.
                                        if (thumbListBean.getUser_id().equals(UserInfoHelper.getUserId())) {
                                            //当前用户Id和点赞列表中的用户Id一致
                                            homeCircle.setMyThumbFlag(true);
                                            break;
                                        } else {
                                            homeCircle.setMyThumbFlag(false);
                                        }
                                    }
                                }
                            }
                        } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            // Other codes are shown as they are, without the sign_erro mapping
                            // used by the three action methods.
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                        String msg = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(msg);
                    }
                });
    }

    @Override
    public void deleteMyCircle(Context context, String zoneLogsId) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty post id returns silently, and this check comes after any offline message has
        // already been shown.
        if (TextUtils.isEmpty(zoneLogsId))
            return;
        if (!isViewBind())
            return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().deleteMyCircle(sign, zoneLogsId)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(BaseObjectModle body) {
                        if (getView() == null)
                            return;
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)) {
                            // Success carries no data; the view is only told that the delete
                            // finished.
                            getView().deleteMyCircleSuccess();
                        } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            // Error codes go through HanlerSignErroPresenter, which turns the
                            // sign_erro code into a fixed log-in-again notice and passes other
                            // codes through.
                            code = HanlerSignErroPresenter.handlerErro(code);
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                        String msg = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(msg);
                    }
                });
    }

    /**
     * Likes a post.
     */
    @Override
    public void addThumbByCircleId(Context context, String zoneLogsId) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // Only the post id is sent; the post's current like flag is not checked before the call.
        if (TextUtils.isEmpty(zoneLogsId))
            return;
        if (!isViewBind())
            return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().addThumbByCircleId(sign, zoneLogsId)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(BaseObjectModle body) {
                        if (getView() == null)
                            return;
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)) {
                            // The view is told the like succeeded; the post's like flag is not
                            // updated in this presenter.
                            getView().addThumbSuccess();
                        } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            code = HanlerSignErroPresenter.handlerErro(code);
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                        String msg = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(msg);
                    }
                });
    }

    @Override
    public void addCommentByCircleId(Context context, String zoneLogsId, String content) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // Both the post id and the comment text must be non-empty, or the method returns without
        // telling the view.
        if (TextUtils.isEmpty(zoneLogsId))
            return;
        if (TextUtils.isEmpty(content))
            return;
        if (!isViewBind())
            return;
        // The comment content is sent as given, with no trimming or length check here.
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().addCommentByCircleId(sign, zoneLogsId, content)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(BaseObjectModle body) {
                        if (getView() == null)
                            return;
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)) {
                            getView().addCommentSuccess();
                        } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            code = HanlerSignErroPresenter.handlerErro(code);
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                        // Transport failures go through HanlerErroPresenter, as in the other
                        // methods; no path in this presenter shows or hides a loading indicator.
                        String msg = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(msg);
                    }
                });
    }
}
