/*
 * Loads one page of the user's coach list, AppConfig.PAGE_SIZE entries at a time, and passes
 * non-empty results to the attached MyCoachContract.View. The flow matches the other presenters.
 * It runs a connectivity check and a bound-view check, then makes an Rx request. The response msg
 * selects between success, reLogin for AppConfig.SignErro, and showing the msg as an error.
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
import com.zaltevik.coach.modle.base.BaseListModle;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.presenter.contract.MyCoachContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

public class MyCoachPresenter extends BasePresneter<MyCoachContract.View> implements MyCoachContract {
    public MyCoachPresenter(MyCoachContract.View view) {
        attachView(view);
    }

    @Override
    public void getMyCoachList(Context context, int page) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // Any page value, including 0, is sent. Only an unbound view skips the request.
        if (isViewBind()) {
            ApiFactory.createApiService().getMyCoachList(page, AppConfig.PAGE_SIZE).compose(TransformUtils.<BaseListModle<MyCoach>>mainThread())
                    .subscribe(new CallBack<BaseListModle<MyCoach>>() {
                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseListModle<MyCoach> baseListModle) {
                            // The response is a BaseListModle, so getData yields the list directly
                            // rather than a wrapper that needs getList.
                            String erroCode = baseListModle.getMsg();
                            if (TextUtils.equals(erroCode,AppConfig.CODE)) {
                                List<MyCoach> list = baseListModle.getData();
                                // An empty list produces no view callback, so the view keeps
                                // whatever it showed before.
                                if (list.size() > 0) {
                                    getView().getMyCoachSuccess(list);
                                }
                            } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                getView().showErrorMessage(erroCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            String erro = e.getMessage() ;
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }
}
