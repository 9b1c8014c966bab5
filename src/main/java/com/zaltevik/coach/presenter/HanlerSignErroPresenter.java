/*
 * Maps a server reply code to display text: an empty code becomes the generic service error, the
 * sign_erro string becomes a fixed notice to log in again, and any other code is returned
 * unchanged.
 */
package com.zaltevik.coach.presenter;

import android.text.TextUtils;

import com.zaltevik.coach.R;
import com.zaltevik.coach.utils.ResUtils;

public class HanlerSignErroPresenter {

    public static String handlerErro(String erro) {
        String msg = "";
        if (TextUtils.isEmpty(erro)) {
            msg = ResUtils.getString(R.string.HTTPServiceException);
        } else if (TextUtils.equals(erro, ResUtils.getString(R.string.sign_erro))) {
            msg = "你的账号在其他手机登陆过\n请重新登录本程序";
        } else {
            msg = erro;
        }
        return msg;
    }
}
