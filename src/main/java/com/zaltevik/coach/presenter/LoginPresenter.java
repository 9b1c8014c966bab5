/*
 * Validates login input on the client. Once the input passes, it posts the username and password
 * to the login endpoint. On success it saves both to shared preferences and hands the returned
 * sign string to the view. Validation runs in a fixed order and stops at the first failure with a
 * message. The order is: connectivity, a non-empty username, exactly 11 characters, a leading "1"
 * that is not "10", "11" or "12", a non-empty password, then the agreement checkbox flag. The
 * loading indicator is shown in beginStart and hidden in both successful and onError.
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
import com.zaltevik.coach.presenter.contract.LoginContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

public class LoginPresenter extends BasePresneter<LoginContract.View> implements LoginContract {
    public LoginPresenter(LoginContract.View view) {
        attachView(view);
    }


    @Override
    public void userLogin(Context context, final String username, final String password, boolean boxFlag) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (TextUtils.isEmpty(username)) {
            getView().showErrorMessage("手机号不能为空");
            return;
        }
        int phoneNumberLength = username.length();
        if (phoneNumberLength != 11) {
            getView().showErrorMessage("手机号位数不正确");
            return;
        }
        // For example, "13800000000" passes: its length is 11, it starts with 1 and its second
        // digit is 3. "12345678901" fails at the 10/11/12 prefix test. "1380000000" fails the
        // length test first. Only length and prefix are checked, so non-digit characters after the
        // leading "1" are not rejected here.
        String ch = "1";
        boolean startCh01 = username.startsWith(ch);
        if (startCh01 != true) {
            getView().showErrorMessage("手机号格式不正确");
            return;
        }
        ch = "10";
        boolean startCh02 = username.startsWith(ch);
        ch = "11";
        boolean startCh03 = username.startsWith(ch);
        ch = "12";
        boolean startCh04 = username.startsWith(ch);
        if (startCh02 == true || startCh03 == true || startCh04 == true) {
            getView().showErrorMessage("手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showErrorMessage("密码不能为空");
            return;
        }
        // The agreement flag is checked last, so a user with bad input sees the input error before
        // the agreement prompt.
        if (!boxFlag) {
            getView().showErrorMessage("你是否同意用户协议?");
            return;
        }
        if (isViewBind()) {
            ApiFactory.createApiService().login(username, password).compose(TransformUtils.<BaseObjectModle<String>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<String>>() {
                        @Override
                        public void beginStart() {
                            // Loading is shown here, and each terminal path below hides it before
                            // doing anything else.
                            getView().showLoading();
                        }

                        @Override
                        public void successful(BaseObjectModle<String> baseObjectModle) {
                            getView().hideLoading();
                            String erroCode = baseObjectModle.getMsg();
                            // A msg equal to AppConfig.SignErro gets no reLogin call here. Like
                            // any other non-success msg, it is shown as plain error text.
                            if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                                // Credentials are stored only after the server accepts them. The
                                // stored values are the username and password captured as final
                                // parameters.
                                SharedPreferencesUtils.putString(PreferencesTag.PHONE, username);
                                SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
                                String signStr = baseObjectModle.getData();
                                getView().loginSuccess(signStr);
                            } else {
                                getView().showErrorMessage(erroCode);
                            }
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
