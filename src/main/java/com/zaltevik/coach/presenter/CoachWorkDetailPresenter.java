/*
 * Handles a coach's actions on a booking: reporting a work status and rating the student. Both
 * methods check connectivity and skip empty ids silently before sending the user's sign. Both show
 * a loading indicator in beginStart and hide it in the reply or error handler. Only
 * evaluateStudent checks isViewBind() and null-checks getView() inside its callbacks.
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
import com.zaltevik.coach.presenter.contract.CoachWorkDetailContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

/**
 * 详情
 */

public class CoachWorkDetailPresenter extends BasePresneter<CoachWorkDetailContract.View> implements CoachWorkDetailContract {

    public CoachWorkDetailPresenter(CoachWorkDetailContract.View rootView) {
        attachView(rootView);
    }

    /**
     * Marked deprecated; unlike evaluateStudent, it sends the request without an isViewBind()
     * check.
     */
    @Override
    @Deprecated
    public void coachWork(Context context, String yueteacherid, String status) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty yueteacherid or status returns with no message to the user.
        if (TextUtils.isEmpty(yueteacherid)) return;
        if (TextUtils.isEmpty(status)) return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService()
                .coachWork(sign, yueteacherid, status)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void successful(BaseObjectModle baseModdle) {
                        getView().hideLoading();
                        String msg = baseModdle.getMsg();
                        // Success is silent. Any other msg is shown as text, including
                        // AppConfig.SignErro, which gets no re-login prompt here.
                        if (!TextUtils.equals(msg, AppConfig.CODE)) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        getView().showErrorMessage(HanlerErroPresenter.handlerErro(e.getMessage()));
                    }
                });
    }

    /**
     * comment is sent as given, even if empty, and the eight scores are passed unchanged with no
     * range check.
     */
    @Override
    public void evaluateStudent(Context context, String yueteacherid, String studentid, String comment, int score1,
                                int score2, int score3, int score4,
                                int score5, int score6, int score7, int score8) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // Only the two ids are required; a missing one ends the call without a message.
        if (TextUtils.isEmpty(yueteacherid)) {
            return;
        }
        if (TextUtils.isEmpty(studentid)) {
            return;
        }
        if (!isViewBind()) return;
        String sign = UserInfoHelper.getSign();
        // The sign is read just before the request and sent first, ahead of the ids, comment and
        // scores.
        ApiFactory.createApiService().evaluateStudent(sign, yueteacherid, studentid, comment, score1,
                score2, score3, score4, score5, score6, score7, score8)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void successful(BaseObjectModle baseModdle) {
                        // A reply that arrives while getView() returns null is dropped without
                        // touching the view.
                        if (getView() != null) {
                            getView().hideLoading();
                            String msg = baseModdle.getMsg();
                            if (TextUtils.equals(msg, AppConfig.CODE)) {
                                getView().evaluateStudentSucess();
                            } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                getView().showErrorMessage(msg);
                            }
                        }

                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same null check guards the error path, so a late failure is also
                        // dropped.
                        if (getView() != null) {
                            getView().hideLoading();
                            String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                            getView().showErrorMessage(erro);
                        }
                    }
                });
    }
}
