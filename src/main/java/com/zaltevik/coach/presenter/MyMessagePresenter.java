/*
 * Fetches the first page of the user's messages and hands it to the attached view.
 * getMyMessageList checks connectivity and view binding, then requests page 1 with
 * AppConfig.PAGE_SIZE entries. The outcome depends on the response's msg field: a match with
 * AppConfig.CODE delivers the list, and any other value is shown as an error. Neither callback
 * shows nor hides a loading indicator, so the view gets only a data callback or an error callback.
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
import com.zaltevik.coach.modle.response.MyMessage;
import com.zaltevik.coach.presenter.contract.MyMessageContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

@Deprecated
public class MyMessagePresenter extends BasePresneter<MyMessageContract.View> implements MyMessageContract {
    public MyMessagePresenter(MyMessageContract.View view){
        attachView(view);
    }

    /**
     * The page is fixed at 1, so repeated calls return the same first page and there is no paging
     * here.
     */
    @Override
    public void getMyMessageList(Context context) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // An unbound view ends the call silently, with no request sent and no callback.
        if(!isViewBind()){
            return;
        }

        ApiFactory.createApiService().getMyMessageList(1,AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseListModle<MyMessage>>mainThread())
                .subscribe(new CallBack<BaseListModle<MyMessage>>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(final BaseListModle<MyMessage> body) {
                        String msg = body.getMsg();
                        // TextUtils.equals accepts null on either side, so a missing msg does not
                        // throw here.
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            List<MyMessage> myMessages = body.getData();
                            // An empty list produces no view callback at all, so the view keeps
                            // whatever it already shows.
                            if(myMessages.size()>0){
                                getView().getMyMessageSuccess(myMessages);
                            }
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures arrive here, and the exception message is turned into
                        // display text by HanlerErroPresenter.handlerErro before it is shown.
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
