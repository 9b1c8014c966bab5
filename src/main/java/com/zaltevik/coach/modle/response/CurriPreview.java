/*
 * A lesson entry that can be sent between screens as a Parcelable. courseid and name are
 * read-only, while flag is the one mutable field and is written to the Parcel with them.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科目二或科目三的一节课程。flag 为本地状态：课程已学过时为 true（显示为绿色，不可选）。
 * 作为 Intent 的 "sub" 传递。
 */
public class CurriPreview implements Parcelable {

    private String courseid;
    private String name;
    private boolean flag;

    public CurriPreview() {
    }

    /**
     * The read order must match writeToParcel: courseid, name, flag.
     */
    protected CurriPreview(Parcel in) {
        courseid = in.readString();
        name = in.readString();
        // flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        flag = in.readByte() != 0;
    }

    public static final Creator<CurriPreview> CREATOR = new Creator<CurriPreview>() {
        @Override
        public CurriPreview createFromParcel(Parcel in) {
            return new CurriPreview(in);
        }

        @Override
        public CurriPreview[] newArray(int size) {
            return new CurriPreview[size];
        }
    };

    public String getCourseid() {
        return courseid;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseid);
        dest.writeString(name);
        dest.writeByte((byte) (flag ? 1 : 0));
    }
}
