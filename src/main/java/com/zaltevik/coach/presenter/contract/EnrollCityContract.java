package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.CityModdle;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.FieldModdle;

import java.util.List;

/**
 * Enrollment lookups. getEnrollField pairs an int page with a String area id, while
 * getEnrollNewCity takes only the page.
 */
public interface EnrollCityContract {

    /**
     * getEnrollCityCarType hands over three lists in one call: addresses, car types and fields.
     * The request behind it, getEnrollCityAndType, is deprecated.
     */
    interface View extends BaseView {
        /**
         * 获取所有城市
         *
         * @param list
         */
        void getEnrollCityCarType(List<EnrollCityCarType.AddressList> list,
                                  List<EnrollCityCarType.CartypeList> list2,
                                  List<EnrollCityCarType.FieldList> list3);

        /**
         * 根据城市id 获取培训场
         *
         * @param list
         */
        void getEnrollField(List<FieldModdle.FieldBean> list);

        /**
         * Answers getEnrollNewCity with CityBean items nested in CityModdle.
         */
        void getEnrollNewCity(List<CityModdle.CityBean> list);

        void showErrorMessage(String message);

    }

    /**
     * 获取报名城市和车型
     *
     * @param context
     */
    @Deprecated
    void getEnrollCityAndType(Context context);


    /**
     * 根据城市id 获取培训场
     *
     * @param context
     * @param page
     * @param idCity
     */
    void getEnrollField(Context context, int page, String idCity);

    /**
     * 获取新城市
     *
     * @param context
     * @param page
     */
    void getEnrollNewCity(Context context, int page);

}
