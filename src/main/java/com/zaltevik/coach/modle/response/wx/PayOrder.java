package com.zaltevik.coach.modle.response.wx;

/**
 * 微信统一下单的返回（Home/Weixinpay/unifiedorder）。接口未被调用，没有成员被读取。
 */
public class PayOrder {
}
