/*
 * Sends an ID card image string to the recognition endpoint, once for the front side and once for
 * the back, and reports the outcome to the attached IdcardDiscernContract.View. Both methods check
 * connectivity first. They then return silently on an empty image or an unbound view. They differ
 * only in the detect_direction value sent, "1" for the front and "2" for the back, and in how a
 * successful response is used. For the front, a second status inside the payload, error_code with
 * error_msg, decides between passing name and number to discernFontSuccess and showing a failure
 * message.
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
import com.zaltevik.coach.modle.response.IdCardModdle;
import com.zaltevik.coach.presenter.contract.IdcardDiscernContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

public class IdcardDiscernPresenter extends BasePresneter<IdcardDiscernContract.View> implements IdcardDiscernContract {
    public IdcardDiscernPresenter(IdcardDiscernContract.View view) {
        attachView(view);
    }

    @Override
    public void discernFont(Context context, String image) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // A null or empty image ends the call with no message, unlike the offline case, which
        // reports an error.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (!isViewBind()) {
            return;
        }
        // The front-side request sends this value as a string.
        String detect_direction = "1";
        ApiFactory.createApiService().discernIdcard(image, detect_direction).compose(TransformUtils.<BaseObjectModle<IdCardModdle>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<IdCardModdle>>() {
                    @Override
                    public void beginStart() {
                    }

                    @Override
                    public void successful(BaseObjectModle<IdCardModdle> body) {
                        String erroCode = body.getMsg();
                        // There are two layers of status. The envelope msg must equal
                        // AppConfig.CODE, and then the payload's own error_code must be 0.
                        if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                            IdCardModdle moddle = body.getData();
                            long error_code = moddle.getError_code();
                            if (error_code == 0) {
                                IdCardModdle.WordsResultBean wordsResultBean = moddle.getWords_result();
                                // A null words_result ends the call with no view callback. When it
                                // is present, the name and num words are read directly and passed
                                // on together.
                                if (wordsResultBean != null) {
                                    IdCardModdle.WordsResultBean.NameBean nameBean = wordsResultBean.getName();
                                    String nameStr = nameBean.getWords();
                                    IdCardModdle.WordsResultBean.NumBean numBean = wordsResultBean.getNum();
                                    String numStr = numBean.getWords();
                                    getView().discernFontSuccess(nameStr, numStr);
                                }
                            } else {
                                // A non-zero error_code replaces the displayed text with the
                                // payload's error_msg. That text is prefixed with a fixed ID card
                                // recognition failure label.
                                erroCode = moddle.getError_msg();
                                getView().showErrorMessage("身份证识别失败:" + erroCode);
                            }
                        } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            getView().showErrorMessage(erroCode);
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
    public void discernBack(Context context, String image) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (!isViewBind()) {
            return;
        }
        // The back-side request differs from discernFont only in this value, "2".
        String detect_direction = "2";
        ApiFactory.createApiService().discernIdcard(image, detect_direction)
                .compose(TransformUtils.<BaseObjectModle<IdCardModdle>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<IdCardModdle>>() {
                    @Override
                    public void beginStart() {
                    }

                    @Override
                    public void successful(BaseObjectModle<IdCardModdle> moddle) {
                        String erroCode = moddle.getMsg();
                        if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                            // the back side result needs no further handling
                        } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            getView().showErrorMessage(erroCode);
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
