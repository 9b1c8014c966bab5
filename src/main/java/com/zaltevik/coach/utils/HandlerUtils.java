/*
 * Keeps at most one pending refresh of today's appointment list on the main thread. Each request
 * cancels the previous one and stores the context and presenter, and after 60 seconds the handler
 * calls getTodayMyAppointed if that presenter is still bound.
 */
package com.zaltevik.coach.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltevik.coach.presenter.GetMyAppointedPresenter;

/**
 * 当天预约列表的定时刷新：每次只保留一个待执行的刷新。
 */
public class HandlerUtils {

    private static final int MSG_REFRESH_APPOINTED = 1;

    /**
     * 刷新间隔（毫秒）
     */
    private static final long REFRESH_DELAY = 60 * 1000;

    private static volatile HandlerUtils instance;

    private Context context;

    private GetMyAppointedPresenter presenter;

    /**
     * Bound to the main looper, so the refresh always starts on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_APPOINTED) {
                // The fields are copied and cleared before use, so each scheduled refresh runs at
                // most once and does not keep the presenter afterwards.
                GetMyAppointedPresenter target = presenter;
                Context ctx = context;
                presenter = null;
                context = null;
                // 页面已解绑（Fragment 已销毁）时不再刷新
                if (target != null && target.isViewBind()) {
                    target.getTodayMyAppointed(ctx);
                }
            }
        }
    };

    private HandlerUtils() {
    }

    public static HandlerUtils getInstance() {
        if (instance == null) {
            synchronized (HandlerUtils.class) {
                if (instance == null) {
                    instance = new HandlerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 延时后再次调用 presenter.getTodayMyAppointed(context)；之前未执行的刷新会被取消。
     * 已解绑的 presenter（旧的首页）迟到的回复不会取代当前首页的刷新。
     */
    public void sendEmptyMessageDelayed(Context context, GetMyAppointedPresenter presenter) {
        // An unbound presenter returns before anything is cancelled, so a late call from an old
        // screen leaves the current pending refresh in place.
        if (!presenter.isViewBind()) return;
        handler.removeMessages(MSG_REFRESH_APPOINTED);
        // The application context is stored so the pending message does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        this.presenter = presenter;
        // The refresh runs REFRESH_DELAY milliseconds later, which is 60 seconds.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_APPOINTED, REFRESH_DELAY);
    }
}
