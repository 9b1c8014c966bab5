/*
 * Checks the weekly working-hours screen. open() starts it through its static jumpTo from a bare
 * host activity, tap() and chosen() reach a slot row by position, and hours() reads back from the
 * server the hour list saved for one weekday. One test saves hours for a new user and reads them
 * back; the other reads the hours of the account Session.login() uses and checks the confirm toast
 * for a day with hours and for a day without.
 */
package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.coach.WorkTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 排班: the weekly working hours, one weekday at a time. */
@RunWith(RobolectricTestRunner.class)
public class WorkTimeActivityTest {

    private static WorkTimeActivity open() {
        Activity host = host();
        // jumpTo only records an intent on the host; next() builds the screen from that intent, so
        // the title passed here is what title() reads later.
        WorkTimeActivity.jumpTo(host, "排班");
        return next(host, WorkTimeActivity.class);
    }

    private static void tap(WorkTimeActivity screen, int position) {
        row(list(screen), position).findViewById(R.id.text_item_work_time).performClick();
    }

    /** Whether the slot at the position is drawn as chosen. */
    private static boolean chosen(WorkTimeActivity screen, int position) {
        // The chosen state is read from the drawable resource the slot background was created
        // from; any background other than the yellow filled rectangle counts as not chosen.
        return shadowOf(row(list(screen), position).findViewById(R.id.text_item_work_time).getBackground())
                .getCreatedFromResId() == R.drawable.shape_rectangle_yellow_solid_5;
    }

    private static Object hours(UserInfo user, String day) throws Exception {
        return api().getWorkTime(user.getSign(), day).toBlocking().first().getData().getTimearr();
    }

    @Test
    public void tappedHoursAreSavedForTheShownDay() throws Exception {
        UserInfo user = freshUser();
        WorkTimeActivity screen = open();
        assertEquals("排班", title(screen));
        // Fourteen slots are shown; the checks below show that positions 2 and 4 map to hours "8"
        // and "10".
        assertEquals(14, list(screen).getAdapter().getItemCount());
        click(screen, R.id.text_coach_work_time_day3);
        // Each tap sends the day's hours at once: "08", then "08" and "10".
        tap(screen, 2);
        // The saved list holds "8" with no leading zero; await keeps polling the server until the
        // tap's request has landed.
        Session.await(() -> Arrays.asList("8").equals(hours(user, "3")));
        tap(screen, 4);
        Session.await(() -> Arrays.asList("8", "10").equals(hours(user, "3")));
        click(screen, R.id.text_coach_work_time_sure);
        assertEquals("排班成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayTabShowsThatDaysHours() throws Exception {
        // Logs in with no phone given, the account whose existing hours the comment below
        // describes, rather than a fresh user with none.
        Session.login();
        WorkTimeActivity screen = open();
        // The seed coach works 8-10 and 14-16 on day 1, the day shown first, and not on day 0.
        Session.await(() -> chosen(screen, 2));
        assertFalse(chosen(screen, 5));
        assertTrue(chosen(screen, 10));
        click(screen, R.id.text_coach_work_time_sure);
        assertEquals("排班成功", ShadowToast.getTextOfLatestToast());
        // Day 0 has no hours, so once its slots are drawn unchosen, confirming is refused with the
        // prompt to choose working times.
        click(screen, R.id.text_coach_work_time_day0);
        Session.await(() -> !chosen(screen, 2));
        click(screen, R.id.text_coach_work_time_sure);
        assertEquals("请选择上班的时间段", ShadowToast.getTextOfLatestToast());
    }
}
