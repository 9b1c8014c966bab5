/*
 * Loads purchase records for the wallet screen and submits withdrawal requests, and both send the
 * sign from UserInfoHelper. getBuyRecord fetches one page and passes the list to the view together
 * with its page number. sendWithdrawApply validates the amount string against the balance string,
 * converts it to whole cents and posts it with the free-text content. Both requests report through
 * the same View: loading is shown in beginStart and hidden on success and on error, and comparing
 * msg with AppConfig.CODE picks the result.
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
import com.zaltevik.coach.modle.response.BuyRecord;
import com.zaltevik.coach.modle.response.BuyRecordBase;
import com.zaltevik.coach.presenter.contract.MyWalletContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.math.BigDecimal;
import java.util.List;

public class MyRecordPresenter extends BasePresneter<MyWalletContract.View> implements MyWalletContract {
    public MyRecordPresenter(MyWalletContract.View view){
        attachView(view);
    }

    /**
     * page is final because the anonymous callback reads it when the response arrives, to pass it
     * back with the records.
     */
    @Override
    public void getBuyRecord(Context context, final int page) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        if(!isViewBind()){
            return;
        }

        // The sign is read at call time, so a sign stored after a re-login is used on the next
        // request.
        String sign = UserInfoHelper.getSign();

        ApiFactory.createApiService().getBuyRecord(sign,page,AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<BuyRecordBase>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<BuyRecordBase>>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseObjectModle<BuyRecordBase> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            BuyRecordBase buyRecordBase = body.getData();
                            // Null data gives no callback, and so does an empty record list.
                            if(buyRecordBase != null){
                                List<BuyRecord> buyRecords = buyRecordBase.getList();
                                if(buyRecords.size()>0){
                                    // The page number travels back with the records so the view
                                    // can place them.
                                    getView().getBuyRecordSucess(buyRecords, page);
                                }
                            }
                        }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }

    /**
     * balance and amount are decimal strings in currency units, and content is passed through
     * unchecked.
     */
    @Override
    public void sendWithdrawApply(Context context, String balance, String amount, String content) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        // An empty amount returns silently, with no message to the view.
        if(TextUtils.isEmpty(amount)){
            return;
        }

        // money and the balance are float cent values used only for the checks, while fen is the
        // exact long value that is sent.
        float money = 0;
        long fen = 0;
        try{
            // Non-numeric input makes Float.parseFloat throw NumberFormatException, and a null
            // balance makes it throw NullPointerException; both end in the catch below.
            money = Float.parseFloat(amount) * 100;
            float zong = Float.parseFloat(balance) * 100;

            // Example: "0.005" gives money 0.5, which is below 1 and refused.
            if(money < 1){
                getView().showErrorMessage("提现金额不能小于1分");
                return;
            }
            // The amount sent: exact whole cents, so "12.345" is refused below rather than cut.
            fen = new BigDecimal(amount).movePointRight(2).longValueExact();

            // Only a negative balance stops here. A zero balance passes and is then refused by the
            // next check: balance "0" with amount "1" gives 100 > 0.
            if(zong < 0){
                getView().showErrorMessage("你还没有余额可提");
                return;
            }

            // Compared in float cents: balance "50" with amount "50.01" gives 5001 > 5000, which
            // is refused.
            if(money > zong){
                getView().showErrorMessage("提现的金额不能大于余额");
                return;
            }
        }catch (Exception e){
            // This catches the parse exceptions and the ArithmeticException that longValueExact
            // throws for a fraction of a cent, and reports all of them with one input-error
            // message.
            e.printStackTrace();
            getView().showErrorMessage("提现金额输入错误");
            return;
        }

        // Checked after validation, so validation messages reach the view before binding is
        // tested; an unbound view stops the request silently.
        if(!isViewBind()){
            return;
        }

        String sign = UserInfoHelper.getSign();

        // The amount is sent as whole cents, e.g. "12.5" is sent as "1250".
        ApiFactory.createApiService().sendWithdrawApply(sign,fen+"",content)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseObjectModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            // A successful withdrawal carries no data, and the view is only told
                            // that it succeeded.
                            getView().sendWithdrawSucess();
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
