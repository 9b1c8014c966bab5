/*
 * Holds the title and description used for a WeChat share, both read-only strings.
 */
package com.zaltevik.coach.modle.response;

/**
 * 微信分享的标题和描述（Teacher_home/Share/get_wx_share_data）。
 */
public class ShareModule {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
