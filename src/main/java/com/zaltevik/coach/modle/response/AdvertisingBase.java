package com.zaltevik.coach.modle.response;

import java.util.List;

/**
 * Wrapper for a list of home carousel items; the list is null until set.
 */
public class AdvertisingBase {

    private List<Advertising> list;

    public List<Advertising> getList() {
        return list;
    }
}
