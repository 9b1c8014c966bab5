/*
 * Parcelable holder for one selected image's file path. writeToParcel writes the single string,
 * and the Parcel constructor reads it back.
 */
package com.zaltevik.coach.photo.moddle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册里选中的一张图片，path 为文件路径。由相册页通过 "images" 返回。
 */
public class MyImage implements Parcelable {

    public String path;

    public MyImage(String path) {
        this.path = path;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Adding a field means changing both
     * methods in the same order.
     */
    protected MyImage(Parcel in) {
        path = in.readString();
    }

    public static final Creator<MyImage> CREATOR = new Creator<MyImage>() {
        @Override
        public MyImage createFromParcel(Parcel in) {
            return new MyImage(in);
        }

        @Override
        public MyImage[] newArray(int size) {
            return new MyImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
