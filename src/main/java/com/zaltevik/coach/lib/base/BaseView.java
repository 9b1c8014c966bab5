/*
 * Callbacks a view implements: show and hide loading, and force a re-login with a message.
 */
package com.zaltevik.coach.lib.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    /**
     * 重新登录
     *
     * @param msg
     */
    void reLogin(String msg);
}
