package com.zaltevik.coach.modle.base;

/**
 * 服务器返回的统一结构 {msg, data}：msg 为 AppConfig.CODE 时成功，
 * 为 AppConfig.SignErro 时签名失效，其余为要提示给用户的错误信息。
 */
public class BaseObjectModle<T> {

    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
