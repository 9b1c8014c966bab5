/*
 * Holds one order's time, name and price as three read-only strings that are shown as they come.
 */
package com.zaltevik.coach.modle.response;

/**
 * 我的订单：时间、名称、价格（都按原样显示）。
 */
public class MyOrder {

    private String time;
    private String name;
    private String price;

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
