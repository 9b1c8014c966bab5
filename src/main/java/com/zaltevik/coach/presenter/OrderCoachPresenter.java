/*
 * Serves the coach-booking screen with two separate requests: the user's study progress and a
 * filtered, paged list of coaches. Once the progress request is sent, it ends in a progress
 * object, a re-login, or getMyProgressFaild. getCoaches filters by address id, sex and car type
 * id, sends the "全部" sex choice as an empty string, and shows loading while the page is fetched. A
 * msg that is not a success passes through HanlerSignErroPresenter before display, and request
 * failures pass through HanlerErroPresenter.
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
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.modle.response.MyCoachBase;
import com.zaltevik.coach.modle.response.MyStudyProgress;
import com.zaltevik.coach.presenter.contract.OrderCoachContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

public class OrderCoachPresenter extends BasePresneter<OrderCoachContract.View> implements OrderCoachContract {
    public OrderCoachPresenter(OrderCoachContract.View view){
        attachView(view);
    }

    /**
     * No loading indicator is used, because beginStart is empty; the view learns the result only
     * from the callbacks below.
     */
    @Override
    public void getMyStudyDriverProgress(Context context) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        if(!isViewBind()){
            return;
        }
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().getMyStudyDriverProgress(sign)
                .compose(TransformUtils.<BaseObjectModle<MyStudyProgress>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<MyStudyProgress>>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(final BaseObjectModle<MyStudyProgress> body) {
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            MyStudyProgress progress = body.getData();
                            // Null data counts as a failure here, so the view gets
                            // getMyProgressFaild rather than nothing.
                            if(progress != null) {
                                getView().getMyProgressSuccess(progress);
                            }else{
                                getView().getMyProgressFaild();
                            }
                        }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            // Other messages are rewritten by HanlerSignErroPresenter, then the
                            // error text and getMyProgressFaild both go to the view.
                            msg = HanlerSignErroPresenter.handlerErro(msg);
                            getView().showErrorMessage(msg);
                            getView().getMyProgressFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                        // The same failure pair as above, so the view handles request errors and
                        // server errors alike.
                        getView().getMyProgressFaild();
                    }
                });
    }

    /**
     * page is final because the callback reads it to treat an empty first page differently from a
     * later one.
     */
    @Override
    public void getCoaches(Context context, String addressid, String sex, String cartypeid, final int page) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // Page 0 is dropped with no request and no callback.
        if(page == 0){
            return;
        }

        // Only the "全部" choice is rewritten to an empty string; any other value, null included, is
        // sent unchanged.
        if(!TextUtils.isEmpty(sex) && TextUtils.equals(sex,"全部")){
            sex = "";
        }

        if(!isViewBind()){
            return;
        }

        ApiFactory.createApiService().getCoaches(addressid,sex,cartypeid,page,AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<MyCoachBase>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<MyCoachBase>>() {
                    @Override
                    public void beginStart() {
                        // Paired with hideLoading in both successful and onError.
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseObjectModle<MyCoachBase> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            MyCoachBase myCoachBase = body.getData();
                            // Null data gives no callback, so the current list stays as it is.
                            if(myCoachBase != null){
                                List<MyCoach> myCoaches = myCoachBase.getList();
                                // An empty page 1 empties the list; an empty later page changes nothing.
                                if(myCoaches.size()>0){
                                    getView().getCoachesSuccess(myCoaches);
                                }else{
                                    if (page == 1){
                                        getView().getCoachesSuccess(myCoaches);
                                    }else{

                                    }
                                }
                            }
                        } else {
                            // This method has no AppConfig.SignErro branch, so that msg is
                            // rewritten and shown as an error rather than sent to reLogin.
                            msg = HanlerSignErroPresenter.handlerErro(msg);
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden before the error is shown, in the same order as in successful.
                        getView().hideLoading();
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
