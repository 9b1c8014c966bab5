/*
 * Pairs a drawable resource id with a label for one home-screen entry; both are set once in the
 * constructor and have no setters.
 */
package com.zaltevik.coach.modle.response;

/**
 * 首页的功能入口（本地数据）：图标资源 id 和名称。
 */
public class HomeModule {

    private int drawableId;
    private String name;

    public HomeModule(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }
}
