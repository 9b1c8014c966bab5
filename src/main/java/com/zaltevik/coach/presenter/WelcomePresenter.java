/*
 * Drives the welcome screen. autoLogin reads the phone and password kept in preferences and, when
 * both exist and the device is online, posts them to the login API and hands the returned sign to
 * the view. Replies are sorted by their msg field into success, re-login or an error message.
 * beginStart shows loading and the result callbacks hide it. checkVersion performs only the
 * connectivity and view checks.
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
import com.zaltevik.coach.presenter.contract.WelcomeContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

public class WelcomePresenter extends BasePresneter<WelcomeContract.View> implements WelcomeContract {

    public WelcomePresenter(WelcomeContract.View view) {
        attachView(view);
    }

    /**
     * 自动登录
     *
     * @param context
     */
    @Override
    public void autoLogin(Context context) {
        // Credentials are read before the connectivity check, but the offline branch is tested
        // first. So with no stored phone and no network, the view gets the NetException text, not
        // autoLoginFailure. PHONE is the entry UserDetailUpdatePresenter writes after a saved
        // profile.
        String username = SharedPreferencesUtils.getString(PreferencesTag.PHONE);
        String password = SharedPreferencesUtils.getString(PreferencesTag.PASSWORD);

        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // A null or empty value for either field means there is no saved login; this is reported
        // through autoLoginFailure without sending a request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            getView().autoLoginFailure();
            return;
        }

        if (isViewBind()) {
            ApiFactory.createApiService().login(username, password)
                    .compose(TransformUtils.<BaseObjectModle<String>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<String>>() {
                        @Override
                        public void successful(BaseObjectModle<String> body) {
                            getView().hideLoading();
                            String code = body.getMsg();
                            // On AppConfig.CODE the data field is the sign passed to loginSuccess;
                            // SignErro asks for re-login, and any other msg is shown as the error
                            // text.
                            if (TextUtils.equals(code, AppConfig.CODE)) {
                                String sign = body.getData();
                                getView().loginSuccess(sign);
                            } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                getView().showErrorMessage(code);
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


    @Override
    public void checkVersion(Context context) {

        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        if (isViewBind()) {


        }
    }


}
