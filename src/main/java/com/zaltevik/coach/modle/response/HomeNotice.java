/*
 * Holds one read-only notice. Every field, including regdate, is a String, so the seconds value
 * must be parsed to a number before it can be formatted as a time.
 */
package com.zaltevik.coach.modle.response;

/**
 * 首页公告（Home/Notice/get_list）；regdate 为发布时间（秒）。
 */
public class HomeNotice {

    private String noticeid;
    private String title;
    private String pic;
    private String content;
    private String regdate;

    public String getNoticeid() {
        return noticeid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getRegdate() {
        return regdate;
    }
}
