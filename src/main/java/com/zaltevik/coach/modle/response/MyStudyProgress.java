/*
 * Holds a learner's licence type and the exam stages reached so far, both read-only.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

/**
 * 学车进度（Home/Examprogress/details）：驾照类型，以及已到达的考试阶段列表（"1".."4"，最后一项为当前阶段）。
 */
public class MyStudyProgress {

    private CartypeDetailsBean cartype_details;
    /**
     * For example, ["1", "2", "3"] means stages 1 to 3 have been reached and stage 3 is current;
     * the stages are Strings, not ints.
     */
    private List<String> examprogress_list;

    public CartypeDetailsBean getCartype_details() {
        return cartype_details;
    }

    public List<String> getExamprogress_list() {
        return examprogress_list;
    }

    /**
     * 驾照类型。
     */
    public static class CartypeDetailsBean {
        private String cartypeid;
        private String cartypename;

        public String getCartypeid() {
            return cartypeid;
        }

        public String getCartypename() {
            return cartypename;
        }
    }
}
