/*
 * Groups the one-hour work slots of a single day. WorkTime slots come either from the server or
 * from the phone through the String constructors, which fill the shown start themselves.
 * Afterwards status, workarrangeid and selectFlag can be changed. A slot is Parcelable, so it can
 * be passed in an Intent with all six fields.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltevik.coach.utils.TimeUtils;

import java.util.List;

/**
 * 一天（day 为 "yyyy-MM-dd"）的工作时间段。
 */
public class TrainingTime {

    private String day;
    /**
     * Has a setter, so a day can be assembled on the phone from locally built WorkTime slots.
     */
    private List<WorkTime> list;

    public TrainingTime() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<WorkTime> getList() {
        return list;
    }

    public void setList(List<WorkTime> list) {
        this.list = list;
    }

    /**
     * 一个 1 小时的时间段：starttime 为开始时间（秒），starttime_ 为格式化的开始时间，
     * time 为两位的小时 "06".."19"，status "1" 已安排 "0" 空闲，workarrangeid 为安排的 id。
     * selectFlag 为本地状态：是否被选中。作为 Intent 的 "time" 传递。
     */
    public static class WorkTime implements Parcelable {
        /**
         * Stays null for slots built by the String constructors until setWorkarrangeid is called.
         */
        private String workarrangeid;
        private String starttime;
        private String starttime_;
        private String time;
        private String status;
        private boolean selectFlag;

        /**
         * A slot built on the phone: the shown start is formatted from starttime as the server does.
         */
        public WorkTime(String starttime) {
            this.starttime = starttime;
            // Uses the pattern yyyy-MM-dd HH:mm, which gives a date followed by a 24-hour time
            // such as 08:00.
            this.starttime_ = TimeUtils.getTimeByMillisToString(starttime, "yyyy-MM-dd HH:mm");
        }

        public WorkTime(String starttime, String time) {
            // Chaining to the one-argument constructor keeps starttime_ filled. The time field
            // then gets the two-digit hour, for example "08" for an 8 o'clock slot.
            this(starttime);
            this.time = time;
        }

        /**
         * The read order must match writeToParcel: workarrangeid, starttime, starttime_, time,
         * status, selectFlag.
         */
        protected WorkTime(Parcel in) {
            workarrangeid = in.readString();
            starttime = in.readString();
            starttime_ = in.readString();
            time = in.readString();
            status = in.readString();
            // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            selectFlag = in.readByte() != 0;
        }

        public static final Creator<WorkTime> CREATOR = new Creator<WorkTime>() {
            @Override
            public WorkTime createFromParcel(Parcel in) {
                return new WorkTime(in);
            }

            @Override
            public WorkTime[] newArray(int size) {
                return new WorkTime[size];
            }
        };

        public String getWorkarrangeid() {
            return workarrangeid;
        }

        public void setWorkarrangeid(String workarrangeid) {
            this.workarrangeid = workarrangeid;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getStarttime_() {
            return starttime_;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Lets a screen mark a slot as arranged ("1") or free ("0") on the phone without a new
         * fetch.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(workarrangeid);
            dest.writeString(starttime);
            dest.writeString(starttime_);
            dest.writeString(time);
            dest.writeString(status);
            dest.writeByte((byte) (selectFlag ? 1 : 0));
        }
    }
}
