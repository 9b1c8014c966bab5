/*
 * Carries one coupon between screens as a Parcelable. All four fields are Strings, written and
 * read back in the same fixed order, and none has a setter. Because money is in cents, a value of
 * "500" stands for 5.00.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券（红包）：money 为金额（分），starttime/endtime 为有效期（秒）。作为 Intent 的 "redbag" 传递。
 */
public class MyDiscount implements Parcelable {

    private String title;
    private String money;
    private String starttime;
    private String endtime;

    public MyDiscount() {
    }

    /**
     * The read order must match writeToParcel: title, money, starttime, endtime.
     */
    protected MyDiscount(Parcel in) {
        title = in.readString();
        money = in.readString();
        starttime = in.readString();
        endtime = in.readString();
    }

    /**
     * Android rebuilds a parcelled coupon through this CREATOR, which delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<MyDiscount> CREATOR = new Creator<MyDiscount>() {
        @Override
        public MyDiscount createFromParcel(Parcel in) {
            return new MyDiscount(in);
        }

        @Override
        public MyDiscount[] newArray(int size) {
            return new MyDiscount[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so an absent field
        // survives the round trip.
        dest.writeString(title);
        dest.writeString(money);
        dest.writeString(starttime);
        dest.writeString(endtime);
    }
}
