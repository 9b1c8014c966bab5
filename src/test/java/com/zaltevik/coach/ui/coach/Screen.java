package com.zaltevik.coach.ui.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.api.ApiService;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.modle.response.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Small helpers for the screen tests of the coach and enrolment parts. */
public final class Screen {
    private Screen() {
    }

    public static ApiService api() throws Exception {
        Backend.start();
        return ApiFactory.createApiService();
    }

    /** Logs a user in (password 123456) the way the login screen leaves it. */
    public static UserInfo loginAs(String phone) throws Exception {
        return Session.login(phone, Session.PASSWORD);
    }

    /** Registers an unused phone number and logs it in (the stub keeps users for the whole JVM). */
    public static UserInfo freshUser() throws Exception {
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        Session.register(phone, Session.PASSWORD);
        return loginAs(phone);
    }

    /** The user offers the hour starting at the given second; answers that work slot. */
    public static TrainingTime.WorkTime offer(UserInfo user, long start) throws Exception {
        api().sendCoachTrainingTime(user.getSign(), start + ",").toBlocking().first();
        for (TrainingTime day : api().getTrainingTimeByCoachId(user.getId()).toBlocking().first().getData().getList()) {
            for (TrainingTime.WorkTime t : day.getList()) if (t.getStarttime().equals("" + start)) return t;
        }
        throw new AssertionError("no slot at " + start);
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** An activity to call the static jumpTo methods from. */
    public static Activity host() {
        return open(Activity.class);
    }

    /** Builds the screen that the given activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static String title(Activity activity) {
        return text(activity, R.id.base_text_toolbar_title);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void awaitToast(String message) throws Exception {
        Session.await(() -> ShadowToast.showedToast(message));
    }

    /** The class name of the screen that the given activity started last. */
    public static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    public static void awaitRows(Activity activity, int rows) throws Exception {
        Session.await(() -> list(activity).getAdapter().getItemCount() == rows);
    }

    /** Taps a field that opens a picker for a result, then the view in its first row. */
    public static void pick(Activity screen, int field, Class<? extends Activity> picker, int rowView) throws Exception {
        click(screen, field);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(picker, asked.intent).setup().get();
        Session.await(() -> list(shown).getAdapter().getItemCount() > 0);
        row(list(shown), 0).findViewById(rowView).performClick();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /** Lays the list out in a short window and scrolls it to its end, as a finger would. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        list.scrollBy(0, 100000);
    }

    /** Lays the list out in full and answers the row view at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the camera from the screen with the given taps (the permissions are granted), lets the
     * system re-create the screen meanwhile, writes a picture where the camera was told to and
     * answers the re-created screen; returns it.
     */
    public static <T extends Activity> T shootWhileRecreated(ActivityController<T> screen, int request, int... taps) throws Exception {
        Session.useAppStorage();
        shadowOf(screen.get().getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int tap : taps) {
            View view = screen.get().findViewById(tap);
            (view != null ? view : ShadowDialog.getLatestDialog().findViewById(tap)).performClick();
        }
        Uri output = shadowOf(screen.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        T recreated = screen.recreate().get();
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "png", new File(AppConfig.IAMGE, output.getLastPathSegment()));
        shadowOf(recreated).callOnActivityResult(request, Activity.RESULT_OK, null);
        return recreated;
    }
}
