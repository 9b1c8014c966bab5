/*
 * Exercises the coach's personal screens under Robolectric. Each test logs in, reads the expected
 * list or record straight from the server through Stub.data, builds the screen, and compares its
 * rows, started intents or saved fields with that data. refreshAsksFor runs the screen's onRefresh
 * inside Session.stubLog and looks for the request path in the captured log. Paired with an
 * unchanged row count, that shows a refresh re-requested its data without duplicating rows.
 * Several tests drive the activity lifecycle through an ActivityController to check that typed
 * fields, uploads and loaded lists survive pause, stop and restart.
 */
package com.zaltevik.coach.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.ui.activity.account.ResetPasswordActiviy;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.my.MyCoachActiviy;
import com.zaltevik.coach.ui.activity.my.MyDiscountActiviy;
import com.zaltevik.coach.ui.activity.my.MyInfoActiviy;
import com.zaltevik.coach.ui.activity.my.MyMessageActiviy;
import com.zaltevik.coach.ui.activity.my.MyOrderActiviy;
import com.zaltevik.coach.ui.activity.my.MyStudentActiviy;
import com.zaltevik.coach.ui.activity.my.SettingActiviy;
import com.zaltevik.coach.ui.activity.pay.PayFeeActiviy;
import com.zaltevik.coach.ui.coach.Screen;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The screens of "my": my info, students, coaches, coupons, messages, orders and settings. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    /**
     * Paged replies wrap their rows in a "list" array, which is unwrapped here.
     */
    private static JsonArray list(String path, String... keyValues) throws Exception {
        return Stub.data(path, keyValues).getAsJsonObject().getAsJsonArray("list");
    }

    /**
     * Each call consumes one started intent, so call it once per click and in the same order as
     * the clicks.
     */
    private static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Pulls the screen's list down; answers whether that asked the stand-in backend for the path. */
    private static boolean refreshAsksFor(SwipeRefreshLayout.OnRefreshListener screen, String path) throws Exception {
        // Settling first keeps requests left over from the screen's startup out of the captured
        // log, so only the refresh's own request can match.
        Session.settle();
        return Session.stubLog(() -> {
            screen.onRefresh();
            // Settling inside the capture makes sure the refresh's request has been logged before
            // the log is searched.
            Session.settle();
            return null;
        }).contains(" /" + path + " -> ");
    }

    @Test
    public void myInfoSavesACroppedAvatarAndTheFields() throws Exception {
        // A fresh phone is registered per test; it is also expected in the read-only phone field
        // and names the album file, so runs do not share files.
        String phone = Stub.register();
        String sign = Stub.login(phone);
        // saved before: the screen starts with this name
        Stub.data("Teacher_home/User/update", "sign", sign, "name", "周");
        // The controller is kept so results can be delivered between pause and resume, as happens
        // when returning from another activity.
        ActivityController<MyInfoActiviy> controller = Robolectric.buildActivity(MyInfoActiviy.class).setup();
        MyInfoActiviy screen = controller.get();
        Stub.await(() -> phone.equals(((TextView) screen.findViewById(R.id.edit_activity_my_info_phone)).getText().toString()));
        assertEquals("周", ((TextView) screen.findViewById(R.id.edit_activity_my_info_name)).getText().toString());
        // typed before the avatar is picked: coming back from the album and the crop keeps them
        ((EditText) screen.findViewById(R.id.edit_activity_my_info_name)).setText(" 周教练 ");
        ((EditText) screen.findViewById(R.id.edit_activity_my_info_drivage)).setText("8");
        ((EditText) screen.findViewById(R.id.edit_activity_my_info_motto)).setText("安全第一");

        Session.useAppStorage();
        File picture = new File(Environment.getExternalStorageDirectory(), "album_" + phone + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        screen.findViewById(R.id.image_activity_my_info_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_photo_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        ArrayList<MyImage> images = new ArrayList<>();
        images.add(new MyImage(picture.getAbsolutePath()));
        // Pausing before the album result and resuming after mirrors a real return; the result
        // must make the screen start a crop with the standard camera crop action.
        shadowOf(controller.pause().get()).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        Intent crop = shadowOf(controller.resume().get()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        ShadowToast.reset();
        // The crop result points at the same file. Toasts are reset beforehand so the await
        // matches only this upload's success toast.
        shadowOf(controller.pause().get()).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controller.resume();
        Stub.await(() -> "图片压缩成功".equals(ShadowToast.getTextOfLatestToast()));
        Session.settle();
        // the coach leaves the screen and comes back before saving: the uploaded avatar stays
        controller.pause().stop().restart().start().resume();
        Session.settle();

        screen.findViewById(R.id.rb_activity_my_info_sex_female).performClick();
        // the birth picker starts on 1970-01-01
        screen.findViewById(R.id.text_activity_my_info_birth).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback run before the finish click reads the
        // birth field.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.text_activity_my_info_finish).performClick();
        Stub.await(screen::isFinishing);
        JsonObject user = Stub.data("Teacher_home/User/details", "sign", sign).getAsJsonObject();
        // The fields are joined with "|" so one assertion reports them all. The name typed as "
        // 周教练 " must be saved trimmed.
        assertEquals("周教练|女|1970-01-01|8|安全第一", user.get("name").getAsString() + "|" + user.get("sex").getAsString() + "|"
                + user.get("birth").getAsString() + "|" + user.get("driveage").getAsString() + "|" + user.get("motto").getAsString());
        // The avatar must be saved as an uploaded file under FILE_URL.
        assertTrue(user.get("logo").getAsString().startsWith(AppConfig.FILE_URL + "/uploadfiles/"));
    }

    @Test
    public void myInfoSavesNothingBeforeItsDetailsHaveLoaded() throws Exception {
        Session.login();
        // offline, so the details are not loaded
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyInfoActiviy screen = Robolectric.buildActivity(MyInfoActiviy.class).setup().get();
        screen.findViewById(R.id.text_activity_my_info_finish).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void myInfoCropsACameraShotTakenWhileTheScreenWasRecreated() throws Exception {
        Session.login();
        // A camera shot delivered after recreation must still lead to the crop request, just as an
        // album pick does.
        MyInfoActiviy screen = Screen.shootWhileRecreated(Robolectric.buildActivity(MyInfoActiviy.class).setup(), 2000,
                R.id.image_activity_my_info_head, R.id.text_dialog_photo_shoot);
        assertEquals("com.android.camera.action.CROP", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void myStudentsListTheCoachsStudents() throws Exception {
        // Page 1 with page_size 10 is what the screen first loads, so its size is the expected row
        // count.
        JsonArray students = list("Teacher_home/Student/get_list", "sign", Session.login().getSign(), "page", "1", "page_size", "10");
        MyStudentActiviy screen = Robolectric.buildActivity(MyStudentActiviy.class).setup().get();
        RecyclerView rows = Stub.list(screen, students.size());
        assertTrue(Stub.texts(Stub.row(rows, 0)).contains(students.get(0).getAsJsonObject().get("student_name").getAsString()));
        // pulled down, the list is asked for again and shows each student once
        assertTrue(refreshAsksFor(screen, "Teacher_home/Student/get_list"));
        // The same count after a refresh shows the reload replaced the rows instead of appending
        // them.
        assertEquals(students.size(), rows.getAdapter().getItemCount());
    }

    @Test
    public void myCoachesListTheStudentsCoachesAndOpenThem() throws Exception {
        // This fixed account has coaches; the size check keeps the row assertions below
        // meaningful.
        Stub.login("13900000014");
        JsonArray coaches = Stub.data("Home/Teacher/get_my_list", "page", "1", "page_size", "10").getAsJsonArray();
        assertTrue(coaches.size() > 0);
        MyCoachActiviy screen = Robolectric.buildActivity(MyCoachActiviy.class).setup().get();
        RecyclerView rows = Stub.list(screen, coaches.size());
        // scrolled to the end it asks for the next page, which is empty: the list stays as it is
        Screen.scrollToEnd(rows);
        Session.settle();
        // An empty next page must leave the rows untouched rather than clearing or duplicating
        // them.
        assertEquals(coaches.size(), rows.getAdapter().getItemCount());
        // pulled down, the list is asked for again from the first page
        assertTrue(refreshAsksFor(screen, "Home/Teacher/get_my_list"));
        assertEquals(coaches.size(), rows.getAdapter().getItemCount());
        // The row and its appointment button are separate tap targets that open different screens,
        // each checked by class-name suffix.
        Stub.row(rows, 0).findViewById(R.id.layout_item_activity_my_coach_parent).performClick();
        assertTrue(started(screen).endsWith(".CoachPageActiviy"));
        Stub.row(rows, 0).findViewById(R.id.text_item_activity_my_coach_appo).performClick();
        assertTrue(started(screen).endsWith(".AppointCoachActiviy"));
    }

    @Test
    public void couponsAreOnlyShownFromMyPageButPickedForAPayment() throws Exception {
        JsonArray coupons = list("Home/Coupon/index", "sign", Session.login().getSign(), "page", "1", "page_size", "10");
        // A bare Activity serves as caller so the intents built by jumpTo can be read from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyDiscountActiviy.jumpTo(caller, "我的优惠券");
        ActivityController<MyDiscountActiviy> shown = Robolectric.buildActivity(MyDiscountActiviy.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // Opened from the "my" page, tapping a coupon only views it and must not finish the
        // screen.
        Stub.row(Stub.list(shown.get(), coupons.size()), 0).findViewById(R.id.layout_item_activity_my_discount_parent).performClick();
        assertFalse(shown.get().isFinishing());
        assertTrue(refreshAsksFor(shown.get(), "Home/Coupon/index"));
        Stub.list(shown.get(), coupons.size());
        // The first instance is destroyed so it cannot react to anything during the payment part.
        shown.pause().stop().destroy();

        PayFeeActiviy.jumpTo(caller, "在线缴费", "500");
        PayFeeActiviy pay = Robolectric.buildActivity(PayFeeActiviy.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.text_activity_pay_fee_voucher).performClick();
        Intent request = shadowOf(pay).getNextStartedActivity();
        // Opened by the payment screen's voucher click, the same activity acts as a picker: a tap
        // finishes it with a result.
        MyDiscountActiviy picker = Robolectric.buildActivity(MyDiscountActiviy.class, request).setup().get();
        Stub.row(Stub.list(picker, coupons.size()), 1).findViewById(R.id.layout_item_activity_my_discount_parent).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(pay).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // money is in cents as a string, e.g. "1050": 1050 / 100 = 10 and the last two characters
        // "50" give "￥10.50".
        String money = coupons.get(1).getAsJsonObject().get("money").getAsString();
        assertEquals("￥" + Long.parseLong(money) / 100 + "." + money.substring(money.length() - 2),
                ((TextView) pay.findViewById(R.id.text_activity_pay_fee_voucher)).getText().toString());
    }

    @Test
    public void couponsReloadedOnReturnShowEachCouponOnceWhenScrolledBeforeTheyArrive() throws Exception {
        JsonArray coupons = list("Home/Coupon/index", "sign", Session.login().getSign(), "page", "1", "page_size", "10");
        ActivityController<MyDiscountActiviy> shown = Robolectric.buildActivity(MyDiscountActiviy.class).setup();
        RecyclerView rows = Stub.list(shown.get(), coupons.size());
        // back on the screen, scrolled down while the first page is still being reloaded
        shown.pause().stop().restart().start().resume();
        Screen.scrollToEnd(rows);
        Session.settle();
        assertEquals(coupons.size(), rows.getAdapter().getItemCount());
    }

    @Test
    public void messagesListNoticesPageByPageAndOpenTheirPage() throws Exception {
        Session.login();
        JsonArray notices = list("Home/Notice/get_list", "page", "1", "page_size", "10");
        // Page 2's size gives the expected total after scrolling to the end.
        int more = list("Home/Notice/get_list", "page", "2", "page_size", "10").size();
        MyMessageActiviy screen = Robolectric.buildActivity(MyMessageActiviy.class).setup().get();
        // one header row above the notices; scrolled to the end, the second page follows the first
        RecyclerView recycler = Stub.list(screen, notices.size() + 1);
        Screen.scrollToEnd(recycler);
        Stub.list(screen, notices.size() + more + 1);
        // pulled down, the first page alone is shown again
        screen.onRefresh();
        Stub.list(screen, notices.size() + 1);
        // Row 1 holds the first notice because row 0 is the header. Its page URL is BASE_URL plus
        // the detail path and that notice's id.
        Stub.row(recycler, 1).findViewById(R.id.layout_item_fragment_home_notice_parent).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppConfig.BASE_URL + "Home/Notice/get_details/noticeid/"
                + notices.get(0).getAsJsonObject().get("noticeid").getAsString(), page.getStringExtra("url"));
    }

    @Test
    public void ordersListTheEnrolment() throws Exception {
        // This fixed account has exactly one enrolment order, which is why a single row is
        // expected.
        Stub.login("13900000011");
        MyOrderActiviy screen = Robolectric.buildActivity(MyOrderActiviy.class).setup().get();
        assertTrue(Stub.texts(Stub.row(Stub.list(screen, 1), 0)).contains("驾照报名"));
        assertTrue(refreshAsksFor(screen, "Home/Order/get_list"));
        Stub.list(screen, 1);
    }

    @Test
    public void settingsOpenTheirScreensAndLogoutAsksThenForgetsTheAccount() throws Exception {
        Session.login();
        // MainActivity is built first so logout can be shown to finish it as well as the settings
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActiviy screen = Robolectric.buildActivity(SettingActiviy.class).setup().get();
        screen.findViewById(R.id.text_activity_setting_reset_pass).performClick();
        assertTrue(started(screen).endsWith(".ResetPasswordActiviy"));
        // the reset screen is titled with the entry's label, not with the settings title
        TextView title = Robolectric.buildActivity(ResetPasswordActiviy.class).setup().get().findViewById(R.id.base_text_toolbar_title);
        assertEquals("重置密码", title.getText().toString());
        screen.findViewById(R.id.text_activity_setting_about).performClick();
        assertTrue(started(screen).endsWith(".AboutActiviy"));

        screen.findViewById(R.id.text_activity_setting_exit_app).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Stub.texts(dialog.getWindow().getDecorView()).contains("您是否要退出此账号?|"));
        // Cancelling must keep the stored account, checked by its phone still being Session.PHONE.
        dialog.findViewById(R.id.text_dialog_base_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Session.PHONE, UserInfoHelper.getUserInfo().getPhone());
        screen.findViewById(R.id.text_activity_setting_exit_app).performClick();
        // Confirming must clear both the stored user info and the saved phone, and finish the
        // settings and main screens.
        dialog.findViewById(R.id.text_dialog_base_sure).performClick();
        assertNull(UserInfoHelper.getUserInfo());
        assertEquals("", SharedPreferencesUtils.getString(PreferencesTag.PHONE));
        assertTrue(!dialog.isShowing() && screen.isFinishing() && main.isFinishing());
    }
}
