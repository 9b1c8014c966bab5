/*
 * Generic presenter contract: bind a view of type V with attachView and release it with
 * detachView.
 */
package com.zaltevik.coach.lib.base;

public interface Presneter<V> {
    void attachView(V view);

    void detachView();
}
