/*
 * Submits a student's rating of a coach, posting the stored sign with studentid, score, content
 * and yueteacherid. ratingbarToCoach needs a connection, both ids and a bound view before it sends
 * anything. Loading is shown while the request runs and hidden in both outcomes. The msg field
 * then selects ratingbarSucess, reLogin for AppConfig.SignErro, or an error message.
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
import com.zaltevik.coach.presenter.contract.RatingbarContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

public class RatingbarPresenter extends BasePresneter<RatingbarContract.View> implements RatingbarContract{
    public RatingbarPresenter(RatingbarContract.View view){
        attachView(view);
    }

    @Override
    public void ratingbarToCoach(Context context, String studentid, String score, String content, String yueteacherid) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // Only the two ids are required: a missing id returns silently with no message, while
        // score and content are sent as given, even when empty.
        if(TextUtils.isEmpty(studentid) || TextUtils.isEmpty(yueteacherid)){
            return;
        }

        if(!isViewBind()){
            return;
        }

        // The sign is read at call time from UserInfoHelper.
        String sign = UserInfoHelper.getSign();

        ApiFactory.createApiService().ratingbarToCoach(sign,studentid,score,content,yueteacherid)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {
                        // Paired with hideLoading in successful and onError.
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseObjectModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            // Success carries no data, and the view is only told that the rating
                            // went through.
                            getView().ratingbarSucess();
                        }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                            // A msg equal to AppConfig.SignErro leads to a re-login prompt instead
                            // of an error.
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden first so a failed request does not leave the indicator up.
                        getView().hideLoading();
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
