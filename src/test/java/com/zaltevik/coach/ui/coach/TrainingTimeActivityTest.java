/*
 * Drives the schedule screen against the backend that Screen.api starts. Each test registers a
 * fresh user, acts on the seven-day grid or on the cancel screen opened from it, and then checks
 * through offered, which asks the server directly rather than reading the screen.
 * firstSlotOfTomorrow waits for all seven day rows before reaching into row 1's own nested hour
 * list, so it needs a screen whose grid has loaded. TOMORROW_6 is computed once, when the class
 * loads, from the system clock and default zone.
 */
package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.coach.CoachWorkCancleActiviy;
import com.zaltevik.coach.ui.activity.coach.TrainingTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

/** 排班 (old form) and 取消排班: the seven-day grid of hourly slots of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTimeActivityTest {

    /** Tomorrow 06:00 in seconds: the first slot of the grid's second day, never past. */
    private static final long TOMORROW_6 = LocalDate.now().plusDays(1).atTime(6, 0)
            .atZone(ZoneId.systemDefault()).toEpochSecond();

    /**
     * Counts the entries of the coach's training-time list; Screen.offer reads these entries as
     * days that each hold a list of slots, so with one slot per day, as in both tests, the count
     * equals the number of slots offered.
     */
    private static int offered(UserInfo user) throws Exception {
        return api().getTrainingTimeByCoachId(user.getId()).toBlocking().first().getData().getList().size();
    }

    /** The slot view of tomorrow 06:00, once the grid is built (after the server's slots are merged in). */
    private static View firstSlotOfTomorrow(Activity screen) throws Exception {
        // All seven day rows must exist before row 1 is asked for; row() lays the list out 20000
        // px tall so that findViewHolderForAdapterPosition has a holder for the position.
        awaitRows(screen, 7);
        // Each day row carries its own RecyclerView of hours, which row() measures and lays out
        // separately from the outer list.
        RecyclerView hours = row(list(screen), 1).findViewById(R.id.recyclerView);
        return row(hours, 0).findViewById(R.id.text_item_work_time);
    }

    @Test
    public void pickedSlotIsSentAndCancelled() throws Exception {
        // A fresh user has no offered slots, so the later counts of 1 and then 0 come only from
        // this test.
        UserInfo user = freshUser();
        TrainingTimeActivity screen = open(TrainingTimeActivity.class);
        assertEquals("排班", title(screen));
        firstSlotOfTomorrow(screen).performClick();
        click(screen, R.id.text_training_time_sure);
        // Waiting for the screen to finish gives the send time to complete before the server is
        // asked.
        Session.await(screen::isFinishing);
        assertEquals(1, offered(user));

        // Opened again, the slot is offered; a long press takes it back.
        TrainingTimeActivity again = open(TrainingTimeActivity.class);
        // A new screen is opened so that the grid is rebuilt with the server's slot merged in; the
        // long press at the same position then cancels it.
        firstSlotOfTomorrow(again).performLongClick();
        awaitToast("取消排班成功");
        assertEquals(0, offered(user));
    }

    @Test
    public void cancelScreenOpensFromTheScheduleAndCancelsTheTickedTimes() throws Exception {
        UserInfo user = freshUser();
        // Offers tomorrow 06:00 and the same hour 86400 s later, in the comma-terminated form
        // Screen.offer also sends, so the cancel screen should list two days holding one slot
        // each.
        api().sendCoachTrainingTime(user.getSign(), TOMORROW_6 + "," + (TOMORROW_6 + 86400) + ",").toBlocking().first();
        TrainingTimeActivity schedule = open(TrainingTimeActivity.class);
        click(schedule, R.id.text_toolbar_title_right);
        CoachWorkCancleActiviy screen = next(schedule, CoachWorkCancleActiviy.class);
        assertEquals("取消排班", title(screen));
        awaitRows(screen, 2);
        // findViewById returns the first matching view, which is in the first day row;
        // LocalDate.toString gives the ISO form, for example 2024-05-02.
        assertEquals(LocalDate.now().plusDays(1).toString(), text(screen, R.id.text_item_training_time_date));
        for (int day = 0; day < 2; day++) {
            RecyclerView hours = row(list(screen), day).findViewById(R.id.recyclerView);
            assertEquals(1, hours.getAdapter().getItemCount());
            // One time is ticked in each of the two days before confirming, so afterwards the
            // server should hold none.
            row(hours, 0).findViewById(R.id.text_item_work_time).performClick();
        }
        click(screen, R.id.text_training_time_sure);
        Session.await(screen::isFinishing);
        assertEquals(0, offered(user));
    }
}
