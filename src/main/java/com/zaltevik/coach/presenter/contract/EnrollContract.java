package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

public interface EnrollContract {
    interface View extends BaseView {
        void showErrorMessage(String message);

        void enrollSucess();
    }

    /**
     * 报名
     *
     * @param sign           用户签名
     * @param passport       手机号
     * @param studentpic1    身份证正面
     * @param studentpic2    身份证反面
     * @param studentName    姓名
     * @param studentSex     性别
     * @param studentAge     出生日期
     * @param studentIdCard  身份证号码
     * @param addressid      报名地区
     * @param cartypeid      驾照类型
     * @param pic1inch       一寸照
     * @param healthform     体检表
     * @param templivepermit 暂住证
     */
    void enroll(Context context, String sign, String passport
            , String studentpic1, String studentpic2, String studentName
            , String studentSex, String studentAge
            , String studentIdCard, String addressid, String cartypeid
            , String pic1inch, String healthform, String templivepermit);
}
