/*
 * Fetches the user profile for a given sign, saves it locally and passes it to the view.
 * getUserDetailBySign checks connectivity, an empty sign and view binding, then requests the
 * profile. On success it writes the sign into the returned UserInfo and saves it through
 * UserInfoHelper.insertOrReplace. The view gets the profile only when that save returns a row id
 * other than -1. A SignErro response leads to reLogin, and other msg values are shown as they are.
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
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

public class UserDetailPresenter extends BasePresneter<UserDetailContract.View> implements UserDetailContract {

    public UserDetailPresenter(UserDetailContract.View view) {
        attachView(view);
    }

    @Override
    public void getUserDetailBySign(Context context, final String sign) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty sign returns silently, after the connectivity check but before any request.
        if (TextUtils.isEmpty(sign)) return;
        if (!isViewBind()) return;

        ApiFactory.createApiService().getUserDetailBySign(sign)
                .compose(TransformUtils.<BaseObjectModle<UserInfo>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<UserInfo>>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        // Transport failures are mapped through HanlerErroPresenter before
                        // display.
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseObjectModle<UserInfo> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            UserInfo userInfo = body.getData();
                            // The sign used for the request is copied onto the profile before
                            // saving, so the stored record carries it.
                            userInfo.setSign(sign);
                            // insertOrReplace stores the profile before the view is told about it.
                            Long rowId = UserInfoHelper.insertOrReplace(userInfo);
                            // A row id of -1 gives the view no callback at all, with loading
                            // already hidden.
                            if (rowId != -1) {
                                getView().getUserDetailSucess(userInfo);
                            }
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            // Unrecognised msg values are shown raw, without any translation
                            // helper.
                            getView().showErrorMessage(msg);
                        }
                    }
                });

    }
}
