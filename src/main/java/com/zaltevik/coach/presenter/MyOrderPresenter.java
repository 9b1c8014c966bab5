/*
 * Loads one page of the user's orders for the attached view. getMyOrderList checks connectivity,
 * drops page 0 and checks binding, then requests that page with AppConfig.PAGE_SIZE entries. The
 * callback shows loading in beginStart and hides it in both successful and onError, so every
 * response clears the indicator. The response's msg picks the outcome: AppConfig.CODE delivers a
 * non-empty list, AppConfig.SignErro sends the view to reLogin, and any other value is shown as an
 * error.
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
import com.zaltevik.coach.modle.response.MyOrder;
import com.zaltevik.coach.presenter.contract.MyOrderContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

public class MyOrderPresenter extends BasePresneter<MyOrderContract.View> implements MyOrderContract {
    public MyOrderPresenter(MyOrderContract.View view){
        attachView(view);
    }

    @Override
    public void getMyOrderList(Context context, int page) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // Page 0 is dropped before any request, so no loading indicator is shown and the view gets
        // no callback.
        if(page == 0){
            return;
        }

        if(!isViewBind()){
            return;
        }

        ApiFactory.createApiService().getMyOrderList(page,AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseListModle<MyOrder>>mainThread())
                .subscribe(new CallBack<BaseListModle<MyOrder>>() {
                    @Override
                    public void beginStart() {
                        // Paired with hideLoading in both successful and onError below.
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseListModle<MyOrder> body) {
                        // Hiding first means every branch, including reLogin, leaves the indicator
                        // off.
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            List<MyOrder> myOrders = body.getData();
                            // An empty page gives no callback, so the view keeps the orders it
                            // already holds.
                            if(myOrders.size()>0){
                                getView().getMyOrderSuccess(myOrders);
                            }
                        }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                            // A msg equal to AppConfig.SignErro goes to reLogin with the localized
                            // relogin text, not the server's msg.
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden before the error is shown, which matches the order used in
                        // successful.
                        getView().hideLoading();
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
