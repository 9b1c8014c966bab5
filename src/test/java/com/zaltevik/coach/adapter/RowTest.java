package com.zaltevik.coach.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.api.ApiService;
import com.zaltevik.coach.modle.response.UserInfo;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Random;

/** Base of the row tests: sign-in as any phone, screens, rows and what a row hands on. */
abstract class RowTest {

    static ApiService api() {
        return ApiFactory.createApiService();
    }

    /** A phone no other test uses (a fresh user on the stand-in backend). */
    static String freshPhone() {
        return "136" + (10000000 + new Random().nextInt(89999999));
    }

    /** Signs the phone in (registering it first when new) and stores what the login screen stores. */
    static UserInfo login(String phone) throws Exception {
        Backend.start();
        if (!AppConfig.CODE.equals(api().login(phone, Session.PASSWORD).toBlocking().first().getMsg())) {
            Session.register(phone, Session.PASSWORD);
        }
        return Session.login(phone, Session.PASSWORD);
    }

    /** A plain screen to hold rows or a fragment. */
    static AppCompatActivity host(Fragment... fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (fragment.length > 0) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment[0]).commitNow();
        }
        return host;
    }

    static <T extends Activity> T start(Class<T> cls, Intent... intent) {
        Intent start = intent.length > 0 ? intent[0] : new Intent();
        return Robolectric.buildActivity(cls, start.setClassName("com.zaltevik.coach", cls.getName())).setup().get();
    }

    /** Builds the screen the activity started last (jumpTo hands most values over in statics). */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static String title(Activity activity) {
        return text(activity, R.id.base_text_toolbar_title);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** Waits until the list shows a row holding the text, and returns that row. */
    static View row(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        Session.await(() -> (found[0] = rowNow(list, text)) != null);
        return found[0];
    }

    /** The row of the list holding the text now, or null. */
    static View rowNow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Laid out tall, so every loaded row is bound, not only those on a phone screen.
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first text view under root whose text contains the given text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Binds position pos of the adapter into a new row of a list of the host. */
    @SuppressWarnings("unchecked")
    static View bind(RecyclerView.Adapter adapter, Activity host, int pos) {
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** The drawable resource a view's background was made from. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Checks that the picker finished with the code, and reads the extra as the caller gets it. */
    static <T extends Parcelable> T returned(Activity picker, int code, String key) {
        assertTrue(picker.isFinishing());
        assertEquals(code, shadowOf(picker).getResultCode());
        Parcel parcel = Parcel.obtain();
        shadowOf(picker).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(RowTest.class.getClassLoader());
        return copy.getParcelableExtra(key);
    }
}
