/*
 * Exposes msg through a getter only; nothing in the class sets it.
 */
package com.zaltevik.coach.modle.response;

/**
 * 只带 msg 的返回结果（测试接口、预约教练）。
 */
public class AATest {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
