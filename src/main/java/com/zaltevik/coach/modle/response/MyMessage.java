/*
 * Holds one message's content and its already formatted time as two read-only strings that need no
 * parsing.
 */
package com.zaltevik.coach.modle.response;

/**
 * 我的消息：内容和时间（已格式化的文字）。
 */
public class MyMessage {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
