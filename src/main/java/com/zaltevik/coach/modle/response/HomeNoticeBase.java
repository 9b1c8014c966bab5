/*
 * Wrapper holding one list of HomeNotice entries; the list stays null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class HomeNoticeBase {
    private List<HomeNotice> list;

    public List<HomeNotice> getList() {
        return list;
    }

    public void setList(List<HomeNotice> list) {
        this.list = list;
    }
}
