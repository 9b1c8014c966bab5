package com.zaltevik.coach.modle.response;

import android.os.Parcel;

import java.util.List;

/**
 * 一页地区列表（Both/Address/index）。
 */
public class CityModdle {

    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }

    /**
     * 地区，与 EnrollCityCarType.AddressList 是同一个东西：作为 Intent 的 "address" 返回，
     * 读取方可以按 CityBean 或 AddressList 取出。
     */
    public static class CityBean extends EnrollCityCarType.AddressList {

        public CityBean() {
        }

        protected CityBean(Parcel in) {
            super(in);
        }

        /**
         * Own CREATOR, so a CityBean read back from a Parcel is still a CityBean.
         */
        public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
            @Override
            public CityBean createFromParcel(Parcel in) {
                return new CityBean(in);
            }

            @Override
            public CityBean[] newArray(int size) {
                return new CityBean[size];
            }
        };
    }
}
