/*
 * A student's review of a coach, made Parcelable so it can travel inside a Parcel. writeToParcel
 * writes name and then content, and the Parcel constructor reads them back in that same order.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学员对教练的一条评价；随 MyCoach 的 comment_list 一起写入 Parcel。
 */
public class CoachEvaluate implements Parcelable {

    private String name;
    private String content;

    public CoachEvaluate() {
    }

    /**
     * The read order must match writeToParcel: name, then content.
     */
    protected CoachEvaluate(Parcel in) {
        name = in.readString();
        content = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel; newArray
     * sizes typed arrays when a list is read back.
     */
    public static final Creator<CoachEvaluate> CREATOR = new Creator<CoachEvaluate>() {
        @Override
        public CoachEvaluate createFromParcel(Parcel in) {
            return new CoachEvaluate(in);
        }

        @Override
        public CoachEvaluate[] newArray(int size) {
            return new CoachEvaluate[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // 0 because the object writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
    }
}
