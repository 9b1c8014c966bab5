/*
 * Validates a new password typed twice and, if it passes, sends it to the reset endpoint with the
 * phone and the stored sign. The checks run in a fixed order and stop at the first failure, each
 * with its own message: password empty, confirmation empty, password shorter than six characters,
 * then the two entries differing. No connectivity check is made, so a network problem appears only
 * through onError. The msg field then selects resetPasswordSuccess, reLogin, or an error message.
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
import com.zaltevik.coach.presenter.contract.ResetPassContract;
import com.zaltevik.coach.utils.ResUtils;

public class ResetPasswordPresenter extends BasePresneter<ResetPassContract.View> implements ResetPassContract {
    public ResetPasswordPresenter(ResetPassContract.View view){
        attachView(view);
    }

    @Override
    public void resetPassword(Context context, String phone, String password, String repassword) {
        if(TextUtils.isEmpty(password)){
            getView().showErrorMessage("请输入密码");
            return;
        }

        if(TextUtils.isEmpty(repassword)){
            getView().showErrorMessage("请再次输入密码");
            return;
        }

        // Length counts UTF-16 chars: "12345" is refused and "123456" passes. Only password is
        // measured, and the equality check below makes repassword match it.
        if(password.length()<6){
            getView().showErrorMessage("密码不能小于6位");
            return;
        }

        // The comparison is exact and case-sensitive, so "abc123" and "ABC123" are refused as
        // different.
        if(!TextUtils.equals(password,repassword)){
            getView().showErrorMessage("两次密码不一致");
            return;
        }

        // An unbound view stops here after validation, so no request is sent.
        if(!isViewBind()){
            return;
        }
        // phone is not validated here and is sent as given; the logged-in user's sign vouches for it.
        ApiFactory.createApiService().resetUserPassword(phone,password,null,UserInfoHelper.getSign())
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {
                        // Paired with hideLoading in both successful and onError.
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseObjectModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            // Success carries no data, and the view only learns that the reset
                            // went through.
                            getView().resetPasswordSuccess();
                        }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                            // A msg equal to AppConfig.SignErro sends the user to log in again
                            // with the localized relogin text.
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        // The exception message is mapped by HanlerErroPresenter before it is
                        // shown, the same as for the other requests.
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
