/*
 * Wraps a list of training fields read from a response. Each FieldBean is Parcelable, so a chosen
 * field can travel between screens inside an Intent. It is written and read back as two strings in
 * a fixed order.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一个地区下的训练场地（Both/Field/index）。
 */
public class FieldModdle {

    /**
     * Has no initializer or setter in this class, so getList returns null until the field is
     * filled from outside it.
     */
    private List<FieldBean> list;

    public List<FieldBean> getList() {
        return list;
    }

    /**
     * 场地，作为 Intent 的 "field" 返回。
     */
    public static class FieldBean implements Parcelable {
        private String fieldid;
        private String fieldname;

        public FieldBean() {
        }

        /**
         * The read order must match writeToParcel: fieldid, then fieldname.
         */
        protected FieldBean(Parcel in) {
            fieldid = in.readString();
            fieldname = in.readString();
        }

        /**
         * Android rebuilds parcelled FieldBeans through this static CREATOR; createFromParcel
         * hands the Parcel to the protected constructor.
         */
        public static final Creator<FieldBean> CREATOR = new Creator<FieldBean>() {
            @Override
            public FieldBean createFromParcel(Parcel in) {
                return new FieldBean(in);
            }

            @Override
            public FieldBean[] newArray(int size) {
                return new FieldBean[size];
            }
        };

        public String getFieldid() {
            return fieldid;
        }

        public String getFieldname() {
            return fieldname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fieldid);
            dest.writeString(fieldname);
        }
    }
}
