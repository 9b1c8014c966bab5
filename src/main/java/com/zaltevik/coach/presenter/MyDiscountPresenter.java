/*
 * Loads one page of the user's discounts, using the stored sign and AppConfig.PAGE_SIZE. Non-empty
 * pages are passed, together with their page number, to the attached MyDiscountContract.View. It
 * follows the same connectivity check, bound-view check and msg branching as the other presenters,
 * with one difference. An unrecognized msg is replaced by a fixed message saying no red packet has
 * been received, instead of being shown as is.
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
import com.zaltevik.coach.modle.response.MyDiscount;
import com.zaltevik.coach.modle.response.MyDiscountBase;
import com.zaltevik.coach.presenter.contract.MyDiscountContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

public class MyDiscountPresenter extends BasePresneter<MyDiscountContract.View> implements MyDiscountContract {
    public MyDiscountPresenter(MyDiscountContract.View view) {
        attachView(view);
    }

    @Override
    public void getMyDiscountList(Context context, int page) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (isViewBind()) {
            // The sign is read at call time and sent first, ahead of the page and the page size.
            String sessionKey = UserInfoHelper.getSign();
            ApiFactory.createApiService().getMyDiscountList(sessionKey, page, AppConfig.PAGE_SIZE)
                    .compose(TransformUtils.<BaseObjectModle<MyDiscountBase>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<MyDiscountBase>>() {

                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseObjectModle<MyDiscountBase> body) {
                            String erroCode = body.getMsg();
                            if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                                MyDiscountBase moodle = body.getData();
                                List<MyDiscount> list = moodle.getList();
                                // The page number is passed with the list, so the view learns
                                // which request each result belongs to. An empty page gets no
                                // callback.
                                if (list.size() > 0) {
                                    getView().getMyDiscountSuccess(list, page);
                                }
                            } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                // Every msg other than AppConfig.CODE and AppConfig.SignErro shows
                                // this same fixed message, so the server's own text is never
                                // displayed here.
                                getView().showErrorMessage("您还没有收到红包");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            String erro = throwable.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }
}
