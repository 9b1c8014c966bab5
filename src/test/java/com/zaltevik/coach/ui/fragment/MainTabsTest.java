/*
 * Exercises MainActivity's bottom-navigation tabs against the backend, using Stub calls to seed
 * data by raw API path and a Session or Stub login to pick the user before the activity is built.
 * tab() builds the main screen and switches only to a tab other than home, which is shown on
 * start. Rows are read through Stub.texts, whose output the checks match with a "|" after each
 * text, and position() finds a circle post by its content, so the row can be found again after the
 * list reloads. The home tests also feed HomeFragment hand-built lessons from lessons() and count
 * requests in the stub log.
 */
package com.zaltevik.coach.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.my.MyDiscountActiviy;
import com.zaltevik.coach.ui.activity.my.MyCurriculumActivity;
import com.zaltevik.coach.ui.my.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The tabs of the main screen (home, circle, profile) and the course list opened from the profile. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** The main screen; it opens on the home tab. */
    private static MainActivity tab(int item) throws Exception {
        // setup() runs the lifecycle from create through to visible, so the fragments and their
        // first loads have started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting home again is skipped; only the other items are switched to.
        if (item != R.id.navigation_home_first) {
            ((BottomNavigationView) main.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(item);
        }
        return main;
    }

    @Test
    public void homeCountsDownToALessonBookedSevenMinutesAheadAndOpensItsButtons() throws Exception {
        // the seed coach 张伟 (id 3) offers a slot 7 minutes from now and a fresh student books it
        String start = String.valueOf(System.currentTimeMillis() / 1000 + 7 * 60);
        Stub.data("Teacher_home/Workarrange/add", "sign", Stub.sign("13800000002"), "starttime_str", start + ",");
        String slot = null;
        // Walks every slot of every day and keeps the id of the one whose start matches; if
        // several match, the last one wins.
        for (JsonElement day : Stub.data("Home/Workarrange/get_list_by_teacherid", "teacherid", "3").getAsJsonObject().getAsJsonArray("list")) {
            for (JsonElement each : day.getAsJsonObject().getAsJsonArray("list")) {
                slot = start.equals(each.getAsJsonObject().get("starttime").getAsString()) ? each.getAsJsonObject().get("workarrangeid").getAsString() : slot;
            }
        }
        // A newly registered student books that slot for course 21, and then the coach logs in, so
        // the home tab loads as the coach.
        Stub.data("Home/Yueteacher/add", "sign", Stub.sign(Stub.register()), "teacherid", "3", "courseid", "21", "workarrangeid", slot);
        Stub.login("13800000002");

        MainActivity main = tab(R.id.navigation_home_first);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Stub.await(() -> list.getAdapter().getItemCount() > 0);
        // All rows are joined into one string so the contains checks below can match text in any
        // row.
        String rows = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows += Stub.texts(Stub.row(list, i));
        }
        // 300 s < time left < 600 s is shown as 9 minutes, plus the minute added for display
        assertTrue(rows, rows.contains("待开始|") && rows.contains("课程于10分后开始|"));
        // and the coach gets a local notice of the lesson
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Searches all posted notifications by their title extra rather than only the latest one.
        assertTrue(shadowOf(notices).getAllNotifications().stream()
                .anyMatch(n -> "课程即将开始".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        int[] buttons = {R.id.text_fragment_home_coach_calendar, R.id.text_fragment_home_coach_message,
                R.id.text_fragment_home_coach_purse, R.id.text_fragment_home_coach_share};
        // Paired with buttons by index; each check takes the started intent off the queue, so the
        // next check sees only the following click.
        String[] screens = {"coach.WorkTimeActivity", "my.MyMessageActiviy", "wallet.MyWalletActiviy", "ShareActiviy"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals("com.zaltevik.coach.ui.activity." + screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeRefreshesOnceAMinuteHoweverOftenTheTabIsOpened() throws Exception {
        // Logs in before the main screen is built, so the home tab loads for this user.
        Session.login();
        MainActivity main = tab(R.id.navigation_home_first);
        BottomNavigationView navigation = main.findViewById(R.id.home_bottom_navigation);
        // Three trips away from home and back; the check below expects these openings not to
        // multiply the minute refresh.
        for (int i = 0; i < 3; i++) {
            navigation.setSelectedItemId(R.id.navigation_home_second);
            navigation.setSelectedItemId(R.id.navigation_home_first);
        }
        // Lets the loads caused by the openings finish before logging starts, so they are not
        // counted.
        Session.settle();
        String log = Session.stubLog(() -> {
            // Moves the main looper's clock 61 s ahead, a minute plus one second, so tasks posted
            // a minute ahead become due.
            shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
            Session.settle();
            return null;
        });
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the exact count
        // of occurrences, even when the log ends with the path.
        assertEquals(1, log.split("Yueteacher/get_today_list", -1).length - 1);
    }

    @Test
    public void homeStatusIsTakingOrdersOnlyWhileSomeLessonRuns() throws Exception {
        Session.login();
        MainActivity main = tab(R.id.navigation_home_first);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Stub.await(() -> list.getAdapter().getItemCount() > 0);
        // The fragment is found in the content container; its success callback is then called
        // directly with hand-built lessons.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_content);
        TextView status = main.findViewById(R.id.text_fragment_home_coach_status);
        long now = System.currentTimeMillis() / 1000;
        // A lesson that started 600 s ago with the next one 7200 s ahead shows 接单中 (taking
        // orders).
        home.getTodayMyAppointedSucess(lessons(now - 600, now + 7200));
        assertEquals("接单中", status.getText().toString());
        // When the latest start is 7200 s past and the other is 600 s ahead, the status is 休息中
        // (resting).
        home.getTodayMyAppointedSucess(lessons(now - 7200, now + 600));
        assertEquals("休息中", status.getText().toString());
        // Adding a start 600 s ago to that list brings back taking orders, so one lesson in its
        // window is enough.
        home.getTodayMyAppointedSucess(lessons(now - 7200, now - 600, now + 600));
        assertEquals("接单中", status.getText().toString());
    }

    /**
     * Each start becomes an object holding only workarrange_starttime as a string, for example 10
     * and 20 give [{"workarrange_starttime":"10"},{"workarrange_starttime":"20"}]; Gson leaves the
     * other fields of each Appointed at their defaults, and no starts give an empty list.
     */
    private static List<MyAppointed.Appointed> lessons(long... starts) {
        String json = "";
        for (long start : starts) {
            json += (json.isEmpty() ? "" : ",") + "{\"workarrange_starttime\":\"" + start + "\"}";
        }
        return new Gson().fromJson("[" + json + "]", new TypeToken<List<MyAppointed.Appointed>>() { }.getType());
    }

    @Test
    public void circleLikesCommentsAndDeletesOwnPost() throws Exception {
        // A new student is named 学员 plus the phone's characters from index 7 on, so the name
        // differs for each registered phone.
        String phone = Stub.register();
        String name = "学员" + phone.substring(7);
        Stub.data("Teacher_home/User/update", "sign", Stub.sign(phone), "name", name);
        String content = "今天练了侧方停车 " + phone;
        // The post content includes the phone, so position() finds this test's post among posts
        // other tests leave on the shared stub.
        Stub.data("Home/Zonelog/add", "sign", Stub.login(phone), "content", content, "pic_str", "", "video_str", "");

        MainActivity main = tab(R.id.navigation_home_third);
        // The comment bar is there only once the circle fragment's view exists; until then
        // findViewById returns null.
        Stub.await(() -> main.findViewById(R.id.layout_fragment_circle_comment) != null);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Stub.await(() -> position(list, content) >= 0);
        Stub.row(list, position(list, content)).findViewById(R.id.image_item_fragment_home_circle_thumb).performClick();
        // The like shows up as the liker's name in the row; the row is looked up again by content
        // each time, because its position can move when the list reloads.
        Stub.await(() -> Stub.texts(Stub.row(list, position(list, content))).contains(name));

        Stub.row(list, position(list, content)).findViewById(R.id.image_item_home_circle_comment).performClick();
        View bar = main.findViewById(R.id.layout_fragment_circle_comment);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText input = main.findViewById(R.id.edit_fragment_circle_comment_input);
        // The later check for "加油|" shows that at least the trailing space is gone from the shown
        // comment.
        input.setText(" 加油 ");
        main.findViewById(R.id.text_fragment_circle_comment_send).performClick();
        // Sending hides the comment bar and clears the input at once, before the comment shows in
        // the list.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", input.getText().toString());
        Stub.await(() -> {
            ListView comments = Stub.row(list, position(list, content)).findViewById(R.id.list_item_layout_circle_comment);
            // The nested ListView's adapter builds its first row on demand, with null as the view
            // to reuse.
            return comments.getAdapter() != null && Stub.texts(comments.getAdapter().getView(0, null, comments)).contains("加油|");
        });

        TextView delete = Stub.row(list, position(list, content)).findViewById(R.id.text_item_fragment_home_circle_delete);
        // The delete label is shown on the user's own post.
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        Stub.await(() -> position(list, content) < 0);
        // After the post is gone, the row now at the top shows no delete label.
        assertFalse(Stub.texts(Stub.row(list, 0)).contains("删除"));
    }

    @Test
    public void pullingTheCircleDownShowsANewPost() throws Exception {
        // Stub.login answers the sign that the add call below takes.
        String sign = Stub.login(Stub.register());
        MainActivity main = tab(R.id.navigation_home_third);
        Stub.await(() -> main.findViewById(R.id.layout_fragment_circle_comment) != null);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Stub.await(() -> list.getAdapter().getItemCount() > 0);
        // nanoTime keeps the content unique, so only the post added after the list loaded can
        // match it.
        String content = "新动态 " + System.nanoTime();
        Stub.data("Home/Zonelog/add", "sign", sign, "content", content, "pic_str", "", "video_str", "");
        // what the pull-down gesture of the list calls
        ((ThirdFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_content)).onRefresh();
        Stub.await(() -> position(list, content) >= 0);
    }

    /**
     * Lays out each row in turn and returns the first whose texts contain the content followed by
     * "|", that is a text ending with the content; -1 when none does, which the waits use to see a
     * post appear or vanish.
     */
    private static int position(RecyclerView list, String content) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (Stub.texts(Stub.row(list, i)).contains(content + "|")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void profileShowsNameAndEntriesOpenTheirScreens() throws Exception {
        // Session.login answers the user, whose name the profile tab must show.
        String name = Session.login().getName();
        MainActivity main = tab(R.id.navigation_home_fourth);
        // The name view is null until the profile fragment's view exists, so both conditions are
        // polled together.
        Stub.await(() -> main.findViewById(R.id.text_fragment_home_fourth_name) != null
                && name.equals(((TextView) main.findViewById(R.id.text_fragment_home_fourth_name)).getText().toString()));
        int[] entries = {R.id.image_fragment_home_fourth_head, R.id.text_fragment_home_fourth_name, R.id.text_fragment_home_fourth_auth,
                R.id.text_fragment_home_fourth_my_wallet, R.id.text_fragment_home_fourth_order, R.id.text_fragment_home_fourth_student,
                R.id.text_fragment_home_fourth_invitation, R.id.text_fragment_home_fourth_repay, R.id.text_fragment_home_fourth_curriculum,
                R.id.text_fragment_home_fourth_coach, R.id.text_fragment_home_fourth_msg, R.id.text_fragment_home_fourth_setting,
                R.id.text_fragment_home_fourth_discount};
        // Paired with entries by index; the head and the name both open MyInfoActiviy.
        String[] screens = {"my.MyInfoActiviy", "my.MyInfoActiviy", "my.CoachAttestationActivity", "wallet.MyWalletActiviy",
                "wallet.BuyRecordActiviy", "my.MyStudentActiviy", "ShareActiviy", "pay.PayFeeActiviy", "my.MyCurriculumActivity",
                "my.MyCoachActiviy", "my.MyMessageActiviy", "my.SettingActiviy", "my.MyDiscountActiviy"};
        // next keeps the last intent, the discount entry's, so that screen can be built from it
        // below.
        Intent next = null;
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals("com.zaltevik.coach.ui.activity." + screens[i], next.getComponent().getClassName());
        }
        // the entry's label becomes the title of the screen it opens (closed again: it keeps its caller in a static)
        ActivityController<MyDiscountActiviy> discount = Robolectric.buildActivity(MyDiscountActiviy.class, next).setup();
        assertEquals(((TextView) main.findViewById(R.id.text_fragment_home_fourth_discount)).getText().toString().trim(),
                ((TextView) discount.get().findViewById(R.id.base_text_toolbar_title)).getText().toString());
        // Runs the screen through pause, stop and destroy so it is not left open after the test.
        discount.pause().stop().destroy();
    }

    @Test
    public void myCoursesListAllAppointmentsOfTheCoach() throws Exception {
        String sign = Session.login().getSign();
        // The first page, up to ten of the coach's appointments, read from the server gives the
        // count that is passed with the screen to Stub.list.
        int count = Stub.data("Teacher_home/Yueteacher/get_list", "sign", sign, "page", "1", "page_size", "10")
                .getAsJsonObject().getAsJsonArray("list").size();
        assertTrue(count > 0);
        Stub.list(Robolectric.buildActivity(MyCurriculumActivity.class).setup().get(), count);
    }
}
