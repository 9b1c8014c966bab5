package com.zaltevik.coach.lib.base;

/**
 * Presenter 基类：持有当前绑定的 View，detachView 后 getView() 返回 null。
 *
 * @param <V> 页面 View 的类型
 */
public class BasePresneter<V> implements Presneter<V> {

    private V view;

    public BasePresneter() {
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 当前绑定的 View，解绑后为 null。
     */
    public V getView() {
        return view;
    }

    /**
     * 是否绑定了 View
     */
    public boolean isViewBind() {
        return view != null;
    }
}
