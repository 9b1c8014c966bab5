package com.zaltevik.coach.modle.response.wx;

/**
 * 调起微信支付的签名数据（Home/Weixinpay/getsignbydata）。接口未被调用，没有成员被读取。
 */
public class PaySign {
}
