/*
 * Wrapper holding one list of HomeCircle entries; the list stays null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class HomeCircleBase {
    private List<HomeCircle> list;

    public List<HomeCircle> getList() {
        return list;
    }

    public void setList(List<HomeCircle> list) {
        this.list = list;
    }
}
