/*
 * Sends an edited UserInfo to the server and, when the server accepts it, saves it locally and
 * records its phone in preferences before telling the view. updateUserDetail checks connectivity
 * and a non-null input, trims the logo, then routes the request through TransformUtils.mainThread
 * so the CallBack methods can update the view. beginStart shows loading, while successful and
 * onError hide it and send the reply to success, re-login or an error message. Every callback
 * reaches the view attached in the constructor through getView.
 */
package com.zaltevik.coach.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.contract.UserDetailUpdateContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

public class UserDetailUpdatePresenter extends BasePresneter<UserDetailUpdateContract.View> implements UserDetailUpdateContract {


    /**
     * Binds the view at construction, so getView works before any request starts.
     */
    public UserDetailUpdatePresenter(UserDetailUpdateContract.View view) {
        attachView(view);
    }

    @Override
    public void updateUserDetail(Context context, final UserInfo userInfo) {
        // When offline, the view gets the NetException text and nothing is sent; a null userInfo
        // after this returns with no message at all.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        if (userInfo == null) {
            return;
        }

        // A logo carrying the AppConfig.FILE_URL prefix is sent without it; a logo without the
        // prefix, or none at all, is sent as is.
        String logo = userInfo.getLogo();
        if (logo != null && logo.startsWith(AppConfig.FILE_URL)) {
            logo = logo.replace(AppConfig.FILE_URL, "");
        }


        // With no bound view the request is skipped without a message, since every result of the
        // call goes to the view.
        if (isViewBind()) {
            ApiFactory.createApiService().updateUserDetail(
                    userInfo.getSign(),
                    userInfo.getName(),
                    logo,
                    userInfo.getSex(),
                    userInfo.getBirth(),
                    userInfo.getDriveage(),
                    userInfo.getMotto()
            ).compose(TransformUtils.<BaseObjectModle>mainThread()).subscribe(new CallBack<BaseObjectModle>() {
                @Override
                public void successful(BaseObjectModle body) {
                    getView().hideLoading();
                    String msg = body.getMsg();
                    // The reply's msg field carries the status: AppConfig.CODE means accepted,
                    // AppConfig.SignErro asks for re-login, and any other value is itself the text
                    // shown to the user.
                    if (TextUtils.equals(msg, AppConfig.CODE)) {
                        Long rowId = UserInfoHelper.insertOrReplace(userInfo);
                        // Only a local save that does not return -1 stores the phone and reports
                        // success; otherwise the loading indicator is hidden and the view hears
                        // nothing more.
                        if (rowId != -1) {
                            SharedPreferencesUtils.putString(PreferencesTag.PHONE, userInfo.getPhone());
                            getView().updateUserDetailSucess();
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
                    String erro = e.getMessage();
                    erro = HanlerErroPresenter.handlerErro(erro);
                    getView().showErrorMessage(erro);
                }
            });


        }
    }
}
