/*
 * greenDAO entity for one locally saved class timing record. The id is generated by the database,
 * so code creating a new record uses the six-argument constructor and leaves id null. Rows read
 * back go through the seven-argument constructor, which takes the id as well.
 */
package com.zaltevik.coach.modle.response;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的一次上课计时（表 COUNT_TIME_MODDLE，见 CountTimeModdleDao）。
 * millis 为开始计时的时间，startTime 为课程开始时间，两者都是秒；myId 为当前教练的 id。
 */
@Entity
public class CountTimeModdle {

    /**
     * autoincrement has the database assign increasing ids; a null id on insert lets SQLite pick
     * the next one.
     */
    @Id(autoincrement = true)
    private Long id;
    private String studentId;
    private String courseid;
    private boolean autoFlag;
    private long millis;
    private long startTime;
    private String myId;

    /**
     * For a new record: id stays null so that the database assigns it on insert.
     */
    public CountTimeModdle(String studentId, String courseid, boolean autoFlag, long millis, long startTime, String myId) {
        this.studentId = studentId;
        this.courseid = courseid;
        this.autoFlag = autoFlag;
        this.millis = millis;
        this.startTime = startTime;
        this.myId = myId;
    }

    /**
     * All columns, in table order; used by CountTimeModdleDao.readEntity.
     */
    public CountTimeModdle(Long id, String studentId, String courseid, boolean autoFlag, long millis, long startTime, String myId) {
        this.id = id;
        this.studentId = studentId;
        this.courseid = courseid;
        this.autoFlag = autoFlag;
        this.millis = millis;
        this.startTime = startTime;
        this.myId = myId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public boolean getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(boolean autoFlag) {
        this.autoFlag = autoFlag;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }
}
