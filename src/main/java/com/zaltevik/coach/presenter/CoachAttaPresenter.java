/*
 * Drives the coach's school-attestation screen: it checks whether the coach is already attested,
 * submits a new attestation, and updates an existing one. Each method first checks connectivity,
 * then validates its inputs in a fixed order, stops if isViewBind() is false, reads the sign from
 * UserInfoHelper and calls the matching ApiService method. Results arrive through
 * TransformUtils.mainThread(). All three response handlers sort the reply by its msg string:
 * AppConfig.CODE goes to a success callback on the view, AppConfig.SignErro asks the view to
 * re-login, and any other msg is shown as an error.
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
import com.zaltevik.coach.modle.response.CoachAuth;
import com.zaltevik.coach.presenter.contract.CoachAttaContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

/**
 * 到校认证
 */

public class CoachAttaPresenter extends BasePresneter<CoachAttaContract.View> implements CoachAttaContract {

    /**
     * The view is attached once here, and every method below reaches it through getView() with no
     * further attach.
     */
    public CoachAttaPresenter(CoachAttaContract.View rootView) {
        attachView(rootView);
    }

    @Override
    public void isAttestation(Context context) {
        // When offline, no request is made and only the NetException string is shown.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An unbound view ends the call silently: no request is sent and nothing is shown.
        if (!isViewBind()) return;
        // The sign read here goes to the server with the request; a SignErro reply sends the user
        // back to login.
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService()
                .isAttestation(sign)
                .compose(TransformUtils.<BaseObjectModle<CoachAuth>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<CoachAuth>>() {
                    @Override
                    public void successful(BaseObjectModle<CoachAuth> baseModdle) {
                        // The outcome is carried in msg rather than in a separate code. A msg
                        // equal to AppConfig.CODE is success, one equal to AppConfig.SignErro
                        // means the sign was rejected, and any other text is itself the error
                        // shown to the user.
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // No null check is made here, so the view gets getData() exactly as
                            // returned.
                            CoachAuth coachAuth = baseModdle.getData();
                            getView().isAttestationResult(coachAuth);
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    // Nothing is shown while this request runs, unlike the detail presenters that
                    // call showLoading in beginStart.
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // HanlerErroPresenter.handlerErro maps the exception message into the text
                        // shown; the Throwable itself is never passed to the view.
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }

    @Override
    public void addAttestation(Context context, String cartypeid, String addressid, String fieldid, String realtel,
                               String realname, String carnumber, String carbrand,
                               String idcardpic1, String idcardpic2, String drivelicensepic1, String drivinglicensepic1) {
        // The checks run in this order and stop at the first failure, so only one message is shown
        // per attempt. For example, with both cartypeid and realname empty, the user sees only the
        // licence-type prompt and must submit again to learn that the name is missing.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset field and a cleared field give
        // the same prompt.
        if (TextUtils.isEmpty(cartypeid)) {
            getView().showErrorMessage("请选择你的驾照类型");
            return;
        }
        if (TextUtils.isEmpty(addressid)) {
            getView().showErrorMessage("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(fieldid)) {
            getView().showErrorMessage("请选择你签约的场地");
            return;
        }
        if (TextUtils.isEmpty(realtel)) {
            getView().showErrorMessage("请填写电话号码");
            return;
        }
        if (TextUtils.isEmpty(realname)) {
            getView().showErrorMessage("请填写您的真实姓名");
            return;
        }
        if (TextUtils.isEmpty(carnumber)) {
            getView().showErrorMessage("请填写车牌号");
            return;
        }
        if (TextUtils.isEmpty(carbrand)) {
            getView().showErrorMessage("请填写你的车型");
            return;
        }
        if (TextUtils.isEmpty(idcardpic1)) {
            getView().showErrorMessage("请上传你的身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(idcardpic2)) {
            getView().showErrorMessage("请上传你的身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(drivelicensepic1)) {
            getView().showErrorMessage("请上传你的驾驶证照片");
            return;
        }
        if (TextUtils.isEmpty(drivinglicensepic1)) {
            getView().showErrorMessage("请上传你的行驶证照片");
            return;
        }
        if (!isViewBind()) return;
        String sign = UserInfoHelper.getSign();
        // The eleven input strings plus the sign make fourteen arguments, because drivelicensepic1
        // and drivinglicensepic1 each fill two adjacent parameters of addAttestation.
        ApiFactory.createApiService()
                .addAttestation(sign, cartypeid, addressid, fieldid, realtel, realname, carnumber, carbrand, idcardpic1, idcardpic2,
                        drivelicensepic1, drivelicensepic1, drivinglicensepic1, drivinglicensepic1)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void successful(BaseObjectModle baseModdle) {
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // Only a success callback is sent; nothing is read from the reply's
                            // data.
                            getView().addAttestationSucess();
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }

    @Override
    public void updateAttestation(Context context,String authid,String cartypeid, String addressid, String fieldid, String realtel, String realname,
                                  String carnumber, String carbrand, String idcardpic1, String idcardpic2,
                                  String drivelicensepic1, String drivinglicensepic1) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty authid ends the call with no message at all, unlike the form fields checked
        // below.
        if(TextUtils.isEmpty(authid)){
            return;
        }
        // From here on, the checks and their order match addAttestation field for field.
        if (TextUtils.isEmpty(cartypeid)) {
            getView().showErrorMessage("请选择你的驾照类型");
            return;
        }
        if (TextUtils.isEmpty(addressid)) {
            getView().showErrorMessage("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(fieldid)) {
            getView().showErrorMessage("请选择你签约的场地");
            return;
        }
        if (TextUtils.isEmpty(realtel)) {
            getView().showErrorMessage("请填写电话号码");
            return;
        }
        if (TextUtils.isEmpty(realname)) {
            getView().showErrorMessage("请填写您的真实姓名");
            return;
        }
        if (TextUtils.isEmpty(carnumber)) {
            getView().showErrorMessage("请填写车牌号");
            return;
        }
        if (TextUtils.isEmpty(carbrand)) {
            getView().showErrorMessage("请填写你的车型");
            return;
        }
        if (TextUtils.isEmpty(idcardpic1)) {
            getView().showErrorMessage("请上传你的身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(idcardpic2)) {
            getView().showErrorMessage("请上传你的身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(drivelicensepic1)) {
            getView().showErrorMessage("请上传你的驾驶证照片");
            return;
        }
        if (TextUtils.isEmpty(drivinglicensepic1)) {
            getView().showErrorMessage("请上传你的行驶证照片");
            return;
        }
        if (!isViewBind()) return;
        String sign = UserInfoHelper.getSign();
        // authid goes right after sign; the remaining arguments, including the doubled licence
        // pictures, follow addAttestation's layout.
        ApiFactory.createApiService()
                .updateAttestation(sign, authid,cartypeid, addressid, fieldid, realtel, realname, carnumber, carbrand,
                        idcardpic1, idcardpic2, drivelicensepic1, drivelicensepic1, drivinglicensepic1, drivinglicensepic1)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void successful(BaseObjectModle baseModdle) {
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            getView().updateAttestationSucess();
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }

}
