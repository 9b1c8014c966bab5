/*
 * Presents the home screen: it loads one page of advertisements and one page of notices from the
 * API service, and builds a fixed list of eight module tiles. Each result is pushed to the
 * HomeMsgContract.View attached in the constructor. Both network methods follow the same path.
 * First a connectivity check reports a fixed network error. Then a page guard runs, then an Rx
 * request whose CallBack branches on the response msg. A msg equal to AppConfig.CODE delivers
 * data, AppConfig.SignErro asks the view to log in again, and any other msg is shown as the error
 * text.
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
import com.zaltevik.coach.modle.response.Advertising;
import com.zaltevik.coach.modle.response.AdvertisingBase;
import com.zaltevik.coach.modle.response.HomeModule;
import com.zaltevik.coach.modle.response.HomeNotice;
import com.zaltevik.coach.modle.response.HomeNoticeBase;
import com.zaltevik.coach.presenter.contract.HomeMsgContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMsgPresenter extends BasePresneter<HomeMsgContract.View> implements HomeMsgContract {

    public HomeMsgPresenter(HomeMsgContract.View view) {
        attachView(view);
    }

    @Override
    public void getHomeAdvertising(Context context, int page) {
        // When offline, the NetException string is reported and the method returns before any
        // request is made. This happens even when page is 0.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // A page of 0 sends no request and gives the view no callback. Any other value, including
        // a negative one, is sent as is with AppConfig.PAGE_SIZE. The request is also skipped
        // while no view is bound.
        if (page != 0 && isViewBind()) {
            ApiFactory.createApiService().getHomeAdvertising(page, AppConfig.PAGE_SIZE)
                    .compose(TransformUtils.<BaseObjectModle<AdvertisingBase>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<AdvertisingBase>>() {
                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseObjectModle<AdvertisingBase> body) {
                            // The msg field decides the branch, not a numeric code.
                            // TextUtils.equals treats two nulls as equal and a null compared with
                            // a non-null string as unequal.
                            String erroCode = body.getMsg();
                            if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                                AdvertisingBase advertisingBase = body.getData();
                                // The advertising list is passed on unfiltered, so an empty page
                                // still reaches getHomeAdvertisingSuccess. getHomeNotice drops
                                // empty pages instead.
                                List<Advertising> list = advertisingBase.getList();
                                getView().getHomeAdvertisingSuccess(list);
                            } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                // Any msg other than the two known values is shown to the user
                                // word for word as the error text.
                                getView().showErrorMessage(erroCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request failures arrive here. The raw exception message is mapped
                            // through HanlerErroPresenter.handlerErro before it is displayed.
                            String erro = e.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void addHomeModule() {
        // The list is built locally with no network check and no bound-view check. The view
        // receives the eight entries in the order they are added.
        List<HomeModule> list = new ArrayList<>();
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_guide, "学车指南"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_apply, "报名中心"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_school, "在线学堂"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_share, "乐分享"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_coach, "预约教练"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_partner, "预约陪练"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_exam, "预约考试"));
        list.add(new HomeModule(R.mipmap.icon_home_fragment_module_payfee, "在线缴费"));
        getView().addHomeModuleSuccess(list);
    }

    @Override
    public void getHomeNotice(Context context, int page) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (page != 0 && isViewBind()) {
            ApiFactory.createApiService().getHomeNotice(page, AppConfig.PAGE_SIZE)
                    .compose(TransformUtils.<BaseObjectModle<HomeNoticeBase>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<HomeNoticeBase>>() {
                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseObjectModle<HomeNoticeBase> body) {
                            String erroCode = body.getMsg();
                            if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                                HomeNoticeBase moodle = body.getData();
                                List<HomeNotice> list = moodle.getList();
                                // An empty notice page ends here without a success call or an
                                // error message, so the view is not notified at all.
                                if (list.size() > 0) {
                                    getView().getHomeNoticeSuccess(list);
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
    }
}
