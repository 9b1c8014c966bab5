package com.zaltevik.coach.ui;

import android.app.Activity;
import android.widget.TextView;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.api.ApiService;

import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers for the screen tests of this package. */
final class Ui {
    private Ui() {
    }

    static ApiService api() throws Exception {
        Backend.start();
        return ApiFactory.createApiService();
    }

    /** The stub keeps its users for the whole JVM: a number nobody has registered yet. */
    static String freshPhone() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    static String title(Activity activity) {
        return text(activity, R.id.base_text_toolbar_title);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void awaitToast(String message) throws Exception {
        Session.await(() -> ShadowToast.showedToast(message));
    }

    /** Runs the click that asks for an SMS code and reads the code from the stub's log. */
    static String smsCode(Runnable send, String phone) throws Exception {
        String log = Session.stubLog(() -> {
            send.run();
            awaitToast("验证码发送成功");
            return null;
        });
        Matcher m = Pattern.compile("SMS to " + phone + ": 验证码 (\\d+)").matcher(log);
        if (!m.find()) {
            throw new AssertionError("no SMS code for " + phone);
        }
        return m.group(1);
    }
}
