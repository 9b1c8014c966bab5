/*
 * Wrapper holding one list of BuyRecord entries; the list stays null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class BuyRecordBase {

    private List<BuyRecord> list;

    public List<BuyRecord> getList() {
        return list;
    }

    public void setList(List<BuyRecord> list) {
        this.list = list;
    }
}
