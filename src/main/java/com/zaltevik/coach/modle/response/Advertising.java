/*
 * Carousel item with three read-only string fields; type is text, so its value "1" is a string,
 * not a number.
 */
package com.zaltevik.coach.modle.response;

/**
 * 首页轮播图：pic 图片地址，type 为 "1" 时点击打开 target 链接。
 */
public class Advertising {

    private String pic;
    private String type;
    private String target;

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
