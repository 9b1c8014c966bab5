package com.zaltevik.coach.modle.response.wx;

/**
 * 微信接口的公共返回：errcode 为 0 表示成功。
 * 子类的实体表不包含 errcode（greenDAO 不映射父类字段）。
 */
public class BaseWX {

    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
