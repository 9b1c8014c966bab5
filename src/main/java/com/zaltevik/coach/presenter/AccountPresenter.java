/*
 * Validates phone, verification-code and password input for sending a code, registering and
 * resetting a password, then sends each valid request to the API service and reports results to
 * the attached view. sendCode generates the code locally and, only when the server answers with
 * AppConfig.CODE, keeps the phone and code in instance fields. userRegister and userResetPass
 * compare their input against those fields, so sendCode must have succeeded on the same presenter
 * instance first. Each response leads to one of three outcomes: success, AppConfig.SignErro, which
 * asks the view to log in again, or a failure message.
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
import com.zaltevik.coach.presenter.contract.AccountContract;
import com.zaltevik.coach.utils.MD5Utils;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.RandomUtil;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

public class AccountPresenter extends BasePresneter<AccountContract.View> implements AccountContract {
    /**
     * Set only in a successful sendCode callback and overwritten by each later success; while
     * still null, the phone check in register and reset fails.
     */
    private String sendCodePhone;//发送验证码的手机号码
    private String sendRadomCode;//发送验证码
    /**
     * The view is attached at construction; the network calls below run only while isViewBind
     * reports it bound.
     */
    public AccountPresenter(AccountContract.View view) {
        attachView(view);
    }
    //发送验证码
    @Override
    public void sendCode(final Context context, final String phone) {
        // Checks run in order and stop at the first failure, so only one message is shown; the
        // empty check comes before the length check, so phone is non-null when length() is called.
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        }else if(TextUtils.isEmpty(phone)){
            getView().showErrorMessage("手机号码不能为空");
        }else if(phone.length()!=11){
            getView().showErrorMessage("手机号位数不正确");
        }else if (!phone.startsWith("1")){
            getView().showErrorMessage("手机号格式不正确");
        }else if(phone.startsWith("10")||phone.startsWith("11")||phone.startsWith("12")){
            getView().showErrorMessage("手机号格式不正确");
        }else {
            if (isViewBind())
            {
                // The code is made here with length argument 4 and sent along with the phone; the
                // later comparison with the user's input is done locally against this value.
                final String randomCode = RandomUtil.generateNum(4);
                String data = phone + randomCode + "YOUR_SIGN_SALT";
                // The signature is MD5 applied twice to the phone, the code and a fixed suffix
                // joined in that order, so changing the order or the suffix changes the signature
                // sent.
                final String sign = MD5Utils.getMessageDigest(MD5Utils.getMessageDigest(data));
                ApiFactory.createApiService().getPhoneCode(phone, randomCode, sign)
                        .compose(TransformUtils.<BaseObjectModle>mainThread())
                        .subscribe(new CallBack<BaseObjectModle>() {
                            @Override
                            public void beginStart() {
                                getView().showLoading();
                            }

                            @Override
                            public void successful(BaseObjectModle body) {
                                // hideLoading runs before the branch, so the loading indicator is
                                // dismissed on every outcome.
                                getView().hideLoading();
                                String state = body.getMsg();
                                // Only this branch records the phone and code; a failed or errored
                                // send leaves any earlier values in place.
                                if(TextUtils.equals(state,AppConfig.CODE)){
                                    sendCodePhone=phone;//被发送了验证码的手机号码
                                    sendRadomCode=randomCode;//验证码
                                    getView().sendCodeResult("验证码发送成功");
                                }else if(TextUtils.equals(state,AppConfig.SignErro)){
                                    getView().reLogin(ResUtils.getString(R.string.relogin));
                                }else {
                                    getView().sendCodeResult("验证码发送失败");
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                getView().hideLoading();
                                // The string returned by handlerErro is ignored here, and a fixed
                                // failure text is shown instead.
                                HanlerErroPresenter.handlerErro(e.getMessage());
                                getView().sendCodeResult("验证码发送失败");
                            }
                        });
            }
        }
    }
    //注册
    @Override
    public void userRegister(final Context context, final String phone, final String code, final String password, final String resetpass) {
        if(!NetUtils.isInternetConnection(context)){
           getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        }else if(TextUtils.isEmpty(phone)){
            getView().showErrorMessage("手机号码不能为空");
        }else if(TextUtils.isEmpty(code)){
            getView().showErrorMessage("请输入验证码");
        }else if(TextUtils.isEmpty(password)){
            getView().showErrorMessage("请输入密码");
        }else if(TextUtils.isEmpty(resetpass)){
            getView().showErrorMessage("请再次输入密码");
        }else if(phone.length()!=11){
            getView().showErrorMessage("手机号位数不正确");
        }else if (!phone.startsWith("1")){
            getView().showErrorMessage("手机号格式不正确");
        }else if(phone.startsWith("10")||phone.startsWith("11")||phone.startsWith("12")){
            getView().showErrorMessage("手机号格式不正确");
        }else if(!TextUtils.equals(sendCodePhone,phone)){
            getView().showErrorMessage("此手机号码没有收到验证码");
        }else if(password.length()<6){
            getView().showErrorMessage("密码不能小于6位");
        }else if(!TextUtils.equals(password,resetpass)){
            getView().showErrorMessage("两次密码不一致");
        }else if(!TextUtils.equals(sendRadomCode,code)){
            getView().showErrorMessage("验证码不正确");
        }else{
            if(isViewBind()){
                ApiFactory.createApiService().userRegister(phone,password,code)
                        .compose(TransformUtils.<BaseObjectModle<String>>mainThread())
                        .subscribe(new CallBack<BaseObjectModle<String>>() {
                            @Override
                            public void beginStart() {
                                getView().showLoading();
                            }
                            @Override
                            public void successful(BaseObjectModle<String> body) {
                                getView().hideLoading();
                                String msg=body.getMsg();
                                if(TextUtils.equals(msg,AppConfig.CODE)){
                                    // On success the phone and password are saved to shared
                                    // preferences, and the response's data field is passed to the
                                    // view as the sign.
                                    SharedPreferencesUtils.putString(PreferencesTag.PHONE,phone);
                                    SharedPreferencesUtils.putString(PreferencesTag.PASSWORD,password);
                                    String sign=body.getData();
                                    //注册成功，回调
                                    getView().userRegisterSuccess(sign);
                                }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                                    //sign过期，回调，重新登录
                                    getView().reLogin(ResUtils.getString(R.string.relogin));
                                }else{
                                    //注册失败
                                    getView().showErrorMessage(msg);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                getView().hideLoading();
                                // Network and other errors are mapped to a display message by
                                // handlerErro, and that message is shown.
                                String erro=HanlerErroPresenter.handlerErro(e.getMessage());
                                getView().showErrorMessage(erro);
                            }
                        });
            }
        }
    }

    /**
     * 重设密码
     * @param context
     * @param phone 手机号
     * @param code  验证码
     * @param password  密码
     * @param resetpass  重复密码
     */
    @Override
    public void userResetPass(final Context context, final String phone, final String code, final String password, final String resetpass) {
        if(!NetUtils.isInternetConnection(context)){
           getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        }else if(TextUtils.isEmpty(phone)){
            getView().showErrorMessage("手机号码不能为空");
        }else if(TextUtils.isEmpty(code)){
            getView().showErrorMessage("请输入验证码");
        }else if(TextUtils.isEmpty(password)){
            getView().showErrorMessage("请输入密码");
        }else if(TextUtils.isEmpty(resetpass)){
            getView().showErrorMessage("请再次输入密码");
        }else if(phone.length()!=11){
            getView().showErrorMessage("手机号位数不正确");
        }else if (!phone.startsWith("1")){
            getView().showErrorMessage("手机号格式不正确");
        }else if(phone.startsWith("10")||phone.startsWith("11")||phone.startsWith("12")){
            getView().showErrorMessage("手机号格式不正确");
        }else if(!TextUtils.equals(sendCodePhone,phone)){
            getView().showErrorMessage("此手机号码没有收到验证码");
        }else if(password.length()<6){
            getView().showErrorMessage("密码不能小于6位");
        }else if(!TextUtils.equals(password,resetpass)){
            getView().showErrorMessage("两次密码不一致");
        }else if(!TextUtils.equals(sendRadomCode,code)){
            getView().showErrorMessage("验证码不正确");
        }else{
            if(isViewBind()){
                // Uses the same validation as registration; the reset request passes null as its
                // fourth argument.
                ApiFactory.createApiService().resetUserPassword(phone,password,code,null)
                        .compose(TransformUtils.<BaseObjectModle>mainThread())
                        .subscribe(new CallBack<BaseObjectModle>() {
                            @Override
                            public void beginStart() {
                                getView().showLoading();
                            }
                            @Override
                            public void successful(BaseObjectModle body) {
                                getView().hideLoading();
                                String msg=body.getMsg();
                                if(TextUtils.equals(msg,AppConfig.CODE)){
                                    // The view is notified without data, and nothing is saved
                                    // locally, unlike registration.
                                    getView().userResetPassSuccess();
                                }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                                    //sign过期，回调，重新登录
                                    getView().reLogin(ResUtils.getString(R.string.relogin));
                                }else{
                                    //重设密码失败
                                    getView().showErrorMessage(msg);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                getView().hideLoading();
                                String erro=HanlerErroPresenter.handlerErro(e.getMessage());
                                getView().showErrorMessage(erro);
                            }
                        });
            }
        }
    }
}
