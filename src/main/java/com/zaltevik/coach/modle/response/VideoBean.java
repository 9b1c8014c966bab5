/*
 * Records one local video file as a greenDAO entity keyed by its path, with a display size text
 * beside it.
 */
package com.zaltevik.coach.modle.response;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地视频文件：path 为文件路径（主键），size 为显示用的大小文字。表 VIDEO_BEAN，见 VideoBeanDao。
 */
@Entity
public class VideoBean {

    @Id
    private String path;
    private String size;

    /**
     * This is the only constructor and it takes both values; path, as the key, identifies the row.
     */
    public VideoBean(String path, String size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
