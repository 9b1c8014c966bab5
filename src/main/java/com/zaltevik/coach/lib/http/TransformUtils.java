/*
 * Provides a reusable Observable.Transformer that moves subscription work onto RxJava's io
 * scheduler and delivers results on the Android main thread; apply it with compose().
 */
package com.zaltevik.coach.lib.http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换
 */
public class TransformUtils {

    /**
     * 在 io 线程执行请求，在主线程回调结果。
     */
    public static <T> Observable.Transformer<T, T> mainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
