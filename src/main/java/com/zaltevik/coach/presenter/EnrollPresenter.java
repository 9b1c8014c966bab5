/*
 * Validates a student enrollment form and, if it passes, sends every field to the enroll API, then
 * reports the result to the attached view. The checks run in a fixed order and stop at the first
 * failing field, which is shown as a message on the view. The request goes out only after all
 * checks pass and a view is still bound. Replies are sorted by message code into success, a sign
 * rejection that asks the user to log in again, or other text routed through
 * HanlerSignErroPresenter. Transport failures go through HanlerErroPresenter.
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
import com.zaltevik.coach.presenter.contract.EnrollContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

public class EnrollPresenter extends BasePresneter<EnrollContract.View>
        implements EnrollContract {

    /**
     * Binds the view at construction, so getView() can be used as soon as the presenter exists.
     */
    public EnrollPresenter(EnrollContract.View mView) {
        attachView(mView);
    }

    @Override
    public void enroll(Context context, String sign, String passport
            , String studentpic1, String studentpic2, String studentName
            , String studentSex, String studentAge
            , String studentIdCard, String addressid, String cartypeid
            , String pic1inch, String healthform, String templivepermit) {
        // The connectivity check comes first, so an offline device gets the network message even
        // when the form is incomplete.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // All checks and the request sit inside this branch, so with an empty sign the method
        // returns with no message and no request.
        if (!TextUtils.isEmpty(sign)) {
            if (TextUtils.isEmpty(passport)) {
                getView().showErrorMessage("手机号不能为空");
                return;
            } else if (passport.length() != 11) {
                getView().showErrorMessage("手机号位数不正确");
                return;
            } else if (!passport.startsWith("1")) {
                getView().showErrorMessage("手机号格式不正确");
                return;
            } else if (passport.startsWith("10") || passport.startsWith("11")
                    || passport.startsWith("12")) {
                getView().showErrorMessage("手机号格式不正确");
                return;
            } else if (TextUtils.isEmpty(studentName)) {
                getView().showErrorMessage("请填写姓名");
                return;
            } else if (TextUtils.isEmpty(studentIdCard)) {
                getView().showErrorMessage("请填写身份证号码");
                return;
            } else if (TextUtils.isEmpty(addressid)) {
                getView().showErrorMessage("请选择报名地区");
                return;
            } else if (TextUtils.isEmpty(cartypeid)) {
                getView().showErrorMessage("请选择驾照类型");
                return;
            } else if (TextUtils.isEmpty(studentAge)) {
                getView().showErrorMessage("请填写正确的身份证号码即可");
                return;
            } else if (TextUtils.isEmpty(studentSex)) {
                getView().showErrorMessage("请填写正确的身份证号码即可");
                return;
            }

            if (!isViewBind()) {
                return;
            }
            ApiFactory.createApiService().enroll(sign, passport,
                    studentpic1, studentpic2, studentName,
                    studentSex, studentAge,
                    studentIdCard, addressid, cartypeid, pic1inch, healthform, templivepermit)
                    .compose(TransformUtils.<BaseObjectModle>mainThread())
                    .subscribe(new CallBack<BaseObjectModle>() {
                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseObjectModle body) {
                            // The loading indicator is hidden before branching, so it is cleared
                            // for every reply code.
                            getView().hideLoading();
                            String code = body.getMsg();
                            if (TextUtils.equals(code, AppConfig.CODE)) {
                                getView().enrollSucess();
                            } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                code = HanlerSignErroPresenter.handlerErro(code);
                                getView().showErrorMessage(code);
                            }
                        }

                        @Override
                        public void onError(Throwable erro) {
                            getView().hideLoading();
                            String msg = HanlerErroPresenter.handlerErro(erro.getMessage());
                            getView().showErrorMessage(msg);
                        }
                    });
        }
    }

}
