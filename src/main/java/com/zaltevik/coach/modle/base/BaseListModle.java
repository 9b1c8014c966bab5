/*
 * Holds a server reply made of a msg string and a list of T items, exposed through getters only.
 */
package com.zaltevik.coach.modle.base;

import java.util.List;

/**
 * 服务器返回的统一结构 {msg, data}，data 为列表。
 */
public class BaseListModle<T> {

    private String msg;
    private List<T> data;

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
