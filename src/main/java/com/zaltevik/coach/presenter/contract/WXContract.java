/*
 * Pairs a WX view with four calls: exchange a WXCode for an access token, verify a token with an
 * OpenId, refresh with a refresh token, and load user info. Success callbacks carry no data; only
 * verification has its own failure callback.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

public interface WXContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void getWXAccessTokenSuccess();

        void verifyWXAccessTokenSuccess();

        void verifyWXAccessTokenFailed();

        void refreshWXRefreshTokenSuccess();

        void getWXUserInfoSuccess();
    }

    void getWXAccessToken(Context context, String WXCode);

    void verifyWXAccessToken(Context context, String AccessToken, String OpenId);

    void refreshWXRefreshToken(Context context, String RefreshToken);

    void getWXUserInfo(Context context, String AccessToken, String OpenId);
}
