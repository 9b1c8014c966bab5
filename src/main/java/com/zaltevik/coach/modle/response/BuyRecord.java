/*
 * Withdrawal record whose three fields are all strings with getters only, so money and status need
 * parsing before arithmetic or numeric comparison.
 */
package com.zaltevik.coach.modle.response;

/**
 * 提现记录：regdate 申请时间，money 金额（分），status 0=审核中 1=已通过 2=被拒绝。
 */
public class BuyRecord {

    private String regdate;
    private String money;
    private String status;

    public String getRegdate() {
        return regdate;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
