/*
 * Books a coach session: it checks the network and that a coach, subject and start slot were
 * chosen, then sends the booking with the stored user sign. It reports success, a re-login prompt
 * or the server message to the view.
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
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.AATest;
import com.zaltevik.coach.presenter.contract.AppointCoachContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

/**
 * <p>预约教练</p>
 */

public class AppointCoachPresenter extends BasePresneter<AppointCoachContract.View> implements AppointCoachContract {
    public AppointCoachPresenter(AppointCoachContract.View view) {
        attachView(view);
    }

    @Override
    public void appointCoach(Context context, String teacherid, String courseid, String workarrangeid) {
        // Checks stop at the first failure, in the order network, coach, subject, start time, so
        // the user sees one message at a time.
        if(!NetUtils.isInternetConnection(context)){
          getView().showErrorMessage(ResUtils.getString(R.string.NetException));
       }else if(TextUtils.isEmpty(teacherid)){
            getView().showErrorMessage("请选择教练");
       }else if(TextUtils.isEmpty(courseid)){
            getView().showErrorMessage("请选择预约的科目");
        }else if(TextUtils.isEmpty(workarrangeid)){
            getView().showErrorMessage("请选择预约的开始时间");
        }else {
            // If no view is bound, the request is skipped silently, so no loading indicator
            // appears.
            if (isViewBind()) {
                // The sign comes from stored user info rather than a parameter; a SignErro
                // response asks the view to log in again.
                String sign = UserInfoHelper.getSign();
                ApiFactory.createApiService().appointCoach(sign, teacherid, courseid, workarrangeid)
                        .compose(TransformUtils.<AATest>mainThread())
                        .subscribe(new CallBack<AATest>() {
                            @Override
                            public void beginStart() {
                                getView().showLoading();
                            }

                            @Override
                            public void successful(AATest body) {
                                getView().hideLoading();
                                String msg=body.getMsg();
                                if(TextUtils.equals(msg,AppConfig.CODE)){
                                    getView().appointCoachResult("预约成功");
                                }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                                    getView().reLogin(ResUtils.getString(R.string.relogin));
                                }else{
                                    // Any other message is shown as the server sent it.
                                    getView().showErrorMessage(msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getView().hideLoading();
                                // Errors are turned into a display string by handlerErro.
                                String erro=HanlerErroPresenter.handlerErro(e.getMessage());
                                getView().showErrorMessage(erro);
                            }
                        });
            }
        }
    }
}
