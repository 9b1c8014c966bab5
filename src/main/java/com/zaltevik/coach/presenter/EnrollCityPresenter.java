/*
 * Supplies the lists a coach picks from when enrolling: paged areas and paged fields, plus an
 * older combined call for areas, car types and fields. The two paged calls send the page number
 * with AppConfig.PAGE_SIZE and no sign, treat page 0 as a no-op, and pass only non-empty result
 * lists to the view. The combined call sends the sign. Replies are sorted by msg into success,
 * re-login and error, as in the other presenters.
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
import com.zaltevik.coach.modle.response.CityModdle;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.FieldModdle;
import com.zaltevik.coach.presenter.contract.EnrollCityContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择切换城市
 */

public class EnrollCityPresenter extends BasePresneter<EnrollCityContract.View> implements EnrollCityContract {

    public EnrollCityPresenter(EnrollCityContract.View rootView) {
        attachView(rootView);
    }


    /**
     * Deprecated; fetches all three lists in one signed request instead of using the paged calls
     * below.
     */
    @Override
    @Deprecated
    public void getEnrollCityAndType(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (!isViewBind()) return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService()
                .getEnrollCityAndType(sign)
                .compose(TransformUtils.<BaseObjectModle<EnrollCityCarType>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<EnrollCityCarType>>() {
                    @Override
                    public void successful(BaseObjectModle<EnrollCityCarType> baseModdle) {
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            EnrollCityCarType bean = baseModdle.getData();
                            // A null data object ends silently. Otherwise the three lists are
                            // passed together as returned, with no emptiness checks.
                            if (bean != null) {
                                List<EnrollCityCarType.AddressList> listAdress = bean.getAddress_list();
                                List<EnrollCityCarType.CartypeList> listType = bean.getCartype_list();
                                List<EnrollCityCarType.FieldList> fieldList = bean.getField_list();
                                getView().getEnrollCityCarType(listAdress, listType, fieldList);
                            }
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

    /**
     * 获取最新地区列表
     *
     * @param context
     */
    @Override
    public void getEnrollNewCity(Context context, int page) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // A page of 0 is ignored with no message; getEnrollField's page == 1 check shows that
        // pages count from 1.
        if (page == 0) return;
        if (!isViewBind()) return;
        // No sign is sent for this request, only the page number and AppConfig.PAGE_SIZE.
        ApiFactory.createApiService()
                .getEnrollNewCity(page, AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<CityModdle>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<CityModdle>>() {
                    @Override
                    public void successful(BaseObjectModle<CityModdle> baseModdle) {
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // The reply list is copied into a new ArrayList, so the list the view
                            // receives is separate from the response object's list.
                            List<CityModdle.CityBean> cityBeans = new ArrayList<>();
                            cityBeans.addAll(baseModdle.getData().getList());
                            // An empty page makes no view call at all, and that is how the end of
                            // the list shows. For example, if page 3 comes back empty, the view
                            // gets calls for pages 1 and 2 only.
                            if (cityBeans.size() > 0) {
                                getView().getEnrollNewCity(cityBeans);
                            }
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
                        // An error on any page shows the mapped message; nothing here touches
                        // lists already passed to the view.
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }

    /**
     * 获取地区下的场地列表
     *
     * @param context
     * @param page
     * @param idCity
     */
    @Override
    public void getEnrollField(Context context, int page, String idCity) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // Because page is checked first, a call with page 0 and an empty idCity returns with no
        // message; the area prompt appears only for a nonzero page.
        if (page == 0) return;
        if (TextUtils.isEmpty(idCity)) {
            getView().showErrorMessage("选择的地区不存在");
            return;
        }
        if (!isViewBind()) return;
        // As in getEnrollNewCity, no sign is sent; only the area id and the paging values go with
        // the request.
        ApiFactory.createApiService()
                .getEnrollField(idCity, page, AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<FieldModdle>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<FieldModdle>>() {
                    @Override
                    public void successful(BaseObjectModle<FieldModdle> baseModdle) {
                        String msg = baseModdle.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            List<FieldModdle.FieldBean> fieldBeans = new ArrayList<>();
                            fieldBeans.addAll(baseModdle.getData().getList());
                            // An empty first page is reported as the area having no driving
                            // schools; an empty later page only ends the list.
                            if (fieldBeans.size() > 0) {
                                getView().getEnrollField(fieldBeans);
                            } else if (page == 1) {
                                getView().showErrorMessage("该地区还没有驾校");
                            }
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
                        // A failed request shows handlerErro's text, not the no-driving-school
                        // message, even on page 1.
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }

}
