/*
 * Loads one coach's details and evaluation for display. getCoachEvaluateById checks connectivity,
 * an empty coachId and the view binding, then fetches by id without sending a sign. The callback
 * drives a loading indicator: showLoading in beginStart, and hideLoading in both successful and
 * onError. On success it passes the nested MyCoach to the view.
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
import com.zaltevik.coach.modle.response.CoachDetails;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.presenter.contract.CoachPageEvaluateContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

/**
 * 详情
 */

public class CoachPageEvalutePresenter extends BasePresneter<CoachPageEvaluateContract.View> implements CoachPageEvaluateContract {

    public CoachPageEvalutePresenter(CoachPageEvaluateContract.View rootView) {
        attachView(rootView);
    }

    @Override
    public void getCoachEvaluateById(Context context, String coachId) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty coachId stops silently, with no message and no loading indicator.
        if (TextUtils.isEmpty(coachId)) {
            return;
        }
        if (!isViewBind()) return;
        ApiFactory.createApiService()
                .getCoachEvaluateById(coachId)
                .compose(TransformUtils.<BaseObjectModle<CoachDetails>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<CoachDetails>>() {
                    @Override
                    public void successful(BaseObjectModle<CoachDetails> baseModdle) {
                        // hideLoading runs first, so the indicator is cleared on every reply
                        // whatever the msg.
                        getView().hideLoading();
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            CoachDetails coachDetails = baseModdle.getData();
                           // The view gets only the inner MyCoach from getDetails(). If that is
                           // null, nothing else is shown, and the loading indicator is already
                           // hidden.
                           MyCoach myCoach= coachDetails.getDetails();
                            if(myCoach!=null) {
                                getView().getCoachEvaluateSuccess(myCoach);
                            }
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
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
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
