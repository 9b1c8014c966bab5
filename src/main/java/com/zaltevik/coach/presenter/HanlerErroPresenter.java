/*
 * Turns a failed request's exception message into text for the user. An empty message, one ending
 * with the no-address string, or one equal to the 404 string all become the generic service error.
 * One starting with the timeout string becomes the timeout text, and anything else is returned
 * unchanged.
 */
package com.zaltevik.coach.presenter;

import android.text.TextUtils;

import com.zaltevik.coach.R;
import com.zaltevik.coach.utils.ResUtils;

public class HanlerErroPresenter {
    public static String handlerErro(String erroMsg){
        String msg = "";
        if (TextUtils.isEmpty(erroMsg)) {
            msg = ResUtils.getString(R.string.HTTPServiceException);
        } else if (erroMsg.endsWith(ResUtils.getString(R.string.HTTP_no_address))) {
            msg = ResUtils.getString(R.string.HTTPServiceException);
        } else if (TextUtils.equals(erroMsg, ResUtils.getString(R.string.HTTP404))) {
            msg = ResUtils.getString(R.string.HTTPServiceException);
        } else if (erroMsg.startsWith(ResUtils.getString(R.string.HTTP_Timeout))) {
            msg = ResUtils.getString(R.string.timeout);
        } else {
            msg = erroMsg;
        }
        return msg;
    }
}
