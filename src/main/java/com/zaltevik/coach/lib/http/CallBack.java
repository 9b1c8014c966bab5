/*
 * Adapts an RxJava Subscriber into two abstract callbacks: onStart forwards to beginStart before
 * any item arrives, and each onNext item goes to successful, while completion does nothing.
 */
package com.zaltevik.coach.lib.http;

import rx.Subscriber;

/**
 * 网络请求回调：订阅开始时调用 beginStart，收到数据时调用 successful，错误由子类的 onError 处理。
 */
public abstract class CallBack<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        beginStart();
    }

    @Override
    public void onNext(T t) {
        successful(t);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 请求开始
     */
    public abstract void beginStart();

    /**
     * 请求成功
     *
     * @param t 服务器返回的数据
     */
    public abstract void successful(T t);
}
