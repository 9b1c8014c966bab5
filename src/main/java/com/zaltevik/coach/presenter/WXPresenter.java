/*
 * Runs the WX sign-in chain against the service from ApiFactory.createWXService. An authorization
 * code or a refresh token is traded for a WXToken, which is saved through WXTokenHelper, and the
 * token's access_token and openid are then used to fetch the user profile and save it through
 * WXUserHelper. verifyWXAccessToken stands apart and only tells the view whether a token passes
 * the check. Every method first checks connectivity, and every request goes through
 * TransformUtils.mainThread so the callbacks can use the view. Each onError turns the failure into
 * text with HanlerErroPresenter.handlerErro and shows it; each beginStart is empty, so no loading
 * indicator appears.
 */
package com.zaltevik.coach.presenter;

import android.content.Context;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.helper.WXTokenHelper;
import com.zaltevik.coach.modle.helper.WXUserHelper;
import com.zaltevik.coach.modle.response.wx.BaseWX;
import com.zaltevik.coach.modle.response.wx.WXToken;
import com.zaltevik.coach.modle.response.wx.WXUserInfo;
import com.zaltevik.coach.presenter.contract.WXContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

public class WXPresenter extends BasePresneter<WXContract.View> implements WXContract {


    public WXPresenter(WXContract.View view) {
        attachView(view);
    }

    @Override
    public void getWXAccessToken(Context context, String code) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // Exchanges the code, together with the configured app id and secret, under grant type
        // authorization_code; the reply's errcode decides what happens next.
        ApiFactory.createWXService().getWXAccessToken(AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET, code, "authorization_code")
                .compose(TransformUtils.<WXToken>mainThread()).subscribe(new CallBack<WXToken>() {

            @Override
            public void beginStart() {

            }

            @Override
            public void successful(WXToken body) {
                int erroCode = body.getErrcode();
                // A non-zero errcode ends the chain with nothing shown to the view; only errcode 0
                // saves the token.
                if (erroCode == 0) {
                    Long rowId = WXTokenHelper.insertOrReplace(body);
                    // The profile request follows only when the helper did not return -1, so a
                    // profile is fetched only for a token that was stored locally.
                    if (rowId != -1) {
                        getWXUserInfo(context, body.getAccess_token(), body.getOpenid());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                String erro = e.getMessage();
                erro = HanlerErroPresenter.handlerErro(erro);
                getView().showErrorMessage(erro);
            }
        });
    }

    @Override
    public void refreshWXRefreshToken(Context context, String refresh_token) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // Renews the token from a refresh token using grant type refresh_token and the app id
        // alone. A valid reply is handled the same way as in getWXAccessToken: the new token is
        // saved, then the profile is loaded.
        ApiFactory.createWXService().refreshWXRefreshToken(AppConfig.WX_APP_ID, "refresh_token", refresh_token)
                .compose(TransformUtils.<WXToken>mainThread()).subscribe(new CallBack<WXToken>() {

            @Override
            public void beginStart() {

            }

            @Override
            public void successful(WXToken body) {
                int erroCode = body.getErrcode();
                if (erroCode == 0) {
                    Long rowId = WXTokenHelper.insertOrReplace(body);
                    if (rowId != -1) {
                        getWXUserInfo(context, body.getAccess_token(), body.getOpenid());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                String erro = e.getMessage();
                erro = HanlerErroPresenter.handlerErro(erro);
                getView().showErrorMessage(erro);
            }
        });
    }

    @Override
    public void verifyWXAccessToken(Context context, String access_token, String openid) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        ApiFactory.createWXService().verifyWXAccessToken(access_token, openid)
                .compose(TransformUtils.<BaseWX>mainThread()).subscribe(new CallBack<BaseWX>() {

            @Override
            public void beginStart() {

            }

            @Override
            public void successful(BaseWX body) {
                int code = body.getErrcode();
                // errcode 0 means the access_token and openid passed the check, and any other code
                // goes to verifyWXAccessTokenFailed. A transport failure lands in onError instead
                // and shows a message.
                if (code == 0) {
                    getView().verifyWXAccessTokenSuccess();
                } else {
                    getView().verifyWXAccessTokenFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                String erro = e.getMessage();
                erro = HanlerErroPresenter.handlerErro(erro);
                getView().showErrorMessage(erro);
            }
        });
    }

    @Override
    public void getWXUserInfo(Context context, String access_token, String openid) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // Requests the profile in zh-CN. It is called directly or from the two token callbacks,
        // which pass the access_token and openid they just received.
        ApiFactory.createWXService().getWXUserInfo(access_token, openid, "zh-CN")
                .compose(TransformUtils.<WXUserInfo>mainThread()).subscribe(new CallBack<WXUserInfo>() {

            @Override
            public void beginStart() {

            }

            @Override
            public void successful(WXUserInfo body) {
                int code = body.getErrcode();
                // The profile is only stored: no view method runs on success, and a non-zero
                // errcode is dropped without a message.
                if (code == 0) {
                    WXUserHelper.insertOrReplace(body);
                }
            }

            @Override
            public void onError(Throwable e) {
                String erro = e.getMessage();
                erro = HanlerErroPresenter.handlerErro(erro);
                getView().showErrorMessage(erro);
            }
        });


    }
}
