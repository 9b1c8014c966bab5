package com.zaltevik.coach.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helpers: posts to the stand-in backend, fresh accounts, a login as any phone, list rows as bound. */
public final class Stub {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Stub() {
    }

    /** The data of a successful reply to a form post. */
    public static JsonElement data(String path, String... keyValues) throws Exception {
        Backend.start();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(AppConfig.BASE_URL + path).post(form.build()).build();
        JsonObject reply = new JsonParser().parse(CLIENT.newCall(request).execute().body().string()).getAsJsonObject();
        if (!AppConfig.CODE.equals(reply.get("msg").getAsString())) {
            throw new AssertionError(path + ": " + reply.get("msg"));
        }
        return reply.get("data");
    }

    /** Registers a new phone (password 123456). */
    public static String register() throws Exception {
        String phone = "177" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
        Session.register(phone, "123456");
        return phone;
    }

    /** The sign of a new login of the phone. */
    public static String sign(String phone) throws Exception {
        return data("Teacher_home/Login/index", "phone", phone, "password", "123456").getAsString();
    }

    /** Leaves the app logged in as the phone (prefs and user row); answers the sign. */
    public static String login(String phone) throws Exception {
        return Session.login(phone, Session.PASSWORD).getSign();
    }

    /** Like Session.await, but also moves the looper's clock (posted layout passes). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The screen's list (R.id.recyclerView), once its adapter holds the count of rows. */
    public static RecyclerView list(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row at the position, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The visible texts of a view tree, each followed by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
