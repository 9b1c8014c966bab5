/*
 * Fetches the signed-in user's enrollment search result and routes the outcome to the attached
 * view. searchEnrollById checks connectivity and view binding, sends the stored sign through the
 * API service, and moves the callbacks to the main thread via TransformUtils. The callback then
 * compares the response msg with AppConfig.CODE and AppConfig.SignErro to choose between
 * delivering data, asking for re-login or showing a translated error. The pos argument is never
 * sent to the server; it is only handed back to the view with the result.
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
import com.zaltevik.coach.modle.response.SearchEnrollResult;
import com.zaltevik.coach.presenter.contract.SearchEnrollContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

public class SearchEnrollPresenter extends BasePresneter<SearchEnrollContract.View> implements SearchEnrollContract {

    public SearchEnrollPresenter(SearchEnrollContract.View view) {
        attachView(view);
    }

    @Override
    public void searchEnrollById(Context context, final int pos) {
        // The offline message is sent through getView() before isViewBind is checked.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (!isViewBind()) return;
        // Only the stored sign goes into the request.
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().searchEnrollById(sign)
                .compose(TransformUtils.<BaseObjectModle<SearchEnrollResult>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<SearchEnrollResult>>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        // Transport failures are mapped through HanlerErroPresenter before
                        // display.
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseObjectModle<SearchEnrollResult> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        // The msg field works as the status: a value equal to AppConfig.CODE means
                        // success.
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            SearchEnrollResult result = body.getData();
                            // pos is returned unchanged alongside the result.
                            getView().searchEnrollSuccess(result, pos);
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            // Other server msg values go through HanlerSignErroPresenter, not the
                            // HanlerErroPresenter used for transport errors.
                            msg = HanlerSignErroPresenter.handlerErro(msg);
                            getView().showErrorMessage(msg);
                        }
                    }
                });

    }
}
