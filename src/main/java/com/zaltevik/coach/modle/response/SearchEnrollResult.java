/*
 * Answers whether the user has enrolled and, if so, gives the enrolment's payment state, review
 * state and fee, all read-only.
 */
package com.zaltevik.coach.modle.response;

/**
 * 报名查询（Home/Enlist/have）：have 为 0 未报名，1 已报名，info 为报名信息。
 */
public class SearchEnrollResult {

    private int have;
    private EnrollResult info;

    public int getHave() {
        return have;
    }

    public EnrollResult getInfo() {
        return info;
    }

    /**
     * 报名信息：moneystatus "0" 未缴费 "1" 已缴费；status "0" 待审核 "1" 已通过；price 报名费。
     */
    public static class EnrollResult {
        /**
         * For example, moneystatus "0" with status "0" means an enrolment that is neither paid nor
         * approved yet.
         */
        private String moneystatus;
        private String status;
        private String price;

        public String getMoneystatus() {
            return moneystatus;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }
    }
}
