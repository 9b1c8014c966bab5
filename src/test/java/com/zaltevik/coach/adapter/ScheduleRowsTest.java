/*
 * Tests the schedule slot adapters and the lesson-row adapters under Robolectric. Some tests start
 * whole screens for the logged-in seed coach; others bind single rows inside a host activity. Slot
 * start times are epoch seconds, taken from TimeUtils.getMillisToLong() divided by 1000 and
 * shifted by whole hours, so every slot sits at a fixed distance from the current clock. Several
 * tests bind one view holder to several positions in turn, which checks that a reused row drops
 * the listeners and state of the slot it showed before. The last test checks that a lesson's
 * status text and colour follow its start time relative to now.
 */
package com.zaltevik.coach.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.TrainingTimePresenter;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.coach.CoachWorkCancleActiviy;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Slots of the schedule grids and the lesson rows of the coach home and of my courses. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRowsTest extends RowTest {

    @Test
    public void cancelScreenShowsBookedSlotsGreenAndLongPressKeepsThem() throws Exception {
        // the seed coach's lesson of tomorrow books one of the slots he offers
        UserInfo coach = Session.login();
        // Across all days the last slot with status "1" wins. If none has it, booked stays null
        // and the test fails with a NullPointerException when the start time is read.
        TrainingTime.WorkTime booked = null;
        for (TrainingTime day : api().getTrainingTimeByCoachId(coach.getId()).toBlocking().first().getData().getList()) {
            for (TrainingTime.WorkTime each : day.getList()) if ("1".equals(each.getStatus())) booked = each;
        }
        // The start is in seconds, which is why the end of the label below adds 3600 for one hour.
        long start = Long.parseLong(booked.getStarttime());
        Activity screen = start(CoachWorkCancleActiviy.class);
        View day = row(list(screen), TimeUtils.getTimeByMillisToString("" + start, "yyyy-MM-dd"));
        // The slot is found inside the day row's own RecyclerView by its label, start and start
        // plus 3600 seconds joined by a dash. A slot at 09:00 is labelled 09:00-10:00.
        View slot = row((RecyclerView) day.findViewById(R.id.recyclerView),
                TimeUtils.getTimeByMillisToString("" + start, "HH:mm") + "-" + TimeUtils.getTimeByMillisToString("" + (start + 3600), "HH:mm"));
        assertEquals(R.drawable.shape_rectangle_green_solid_5, background(slot));
        // The main looper is idled after the gestures so that any work they posted runs before the
        // server is queried again.
        slot.performLongClick();
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The slot must still be listed under its workarrange id, which shows that neither the
        // long press nor the tap cancelled it.
        String id = booked.getWorkarrangeid();
        assertTrue(api().getTrainingTimeByCoachId(coach.getId()).toBlocking().first().getData().getList().stream()
                .flatMap(d -> d.getList().stream()).anyMatch(t -> id.equals(t.getWorkarrangeid())));
    }

    @Test
    public void pastSlotIsGreyAndIgnoresTaps() throws Exception {
        // The constructor takes the start as a string of epoch seconds; subtracting 7200 puts it
        // two hours in the past.
        TrainingTime.WorkTime past = new TrainingTime.WorkTime("" + (TimeUtils.getMillisToLong() / 1000 - 7200));
        past.setStatus("0");
        List<TrainingTime.WorkTime> picked = new ArrayList<>();
        Activity host = host();
        // No presenter is passed, because a past slot must not reach any cancel path.
        WorkTimerAdapter adapter = new WorkTimerAdapter(host, Collections.singletonList(past), null);
        adapter.setWorkTimeClickLister(picked::add);
        TextView slot = (TextView) bind(adapter, host, 0);
        assertEquals(ResUtils.getColor(R.color.textColor_ddd), slot.getCurrentTextColor());
        slot.performClick();
        assertTrue(picked.isEmpty());
    }

    /**
     * Takes start and status in pairs, so slots("100", "1", "200", "0") gives two slots. An odd
     * count throws ArrayIndexOutOfBoundsException when it reads the missing status.
     */
    private static List<TrainingTime.WorkTime> slots(String... startAndStatus) {
        List<TrainingTime.WorkTime> slots = new ArrayList<>();
        for (int i = 0; i < startAndStatus.length; i += 2) {
            TrainingTime.WorkTime slot = new TrainingTime.WorkTime(startAndStatus[i]);
            slot.setStatus(startAndStatus[i + 1]);
            slots.add(slot);
        }
        return slots;
    }

    /** A row of a list of the host, as the list makes it before binding (and reuses it later). */
    private static <H extends RecyclerView.ViewHolder> H row(RecyclerView.Adapter<H> adapter, Activity host) {
        // The parent RecyclerView with a layout manager gives createViewHolder something to
        // inflate against. createViewHolder does not attach the item view, so the FrameLayout is
        // its only parent.
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        H row = adapter.createViewHolder(parent, 0);
        new FrameLayout(host).addView(row.itemView);
        return row;
    }

    @Test
    public void reusedScheduleRowForgetsTheSlotItShowedBefore() throws Exception {
        long now = TimeUtils.getMillisToLong() / 1000;
        // The three slots are booked two hours ahead, free three hours ahead, and free two hours
        // ago.
        List<TrainingTime.WorkTime> slots = slots("" + (now + 7200), "1", "" + (now + 10800), "0", "" + (now - 7200), "0");
        List<TrainingTime.WorkTime> picked = new ArrayList<>(), cancelled = new ArrayList<>();
        Activity host = host();
        // The anonymous presenter records cancel calls instead of sending a request; it is built
        // with a null view.
        WorkTimerAdapter adapter = new WorkTimerAdapter(host, slots, new TrainingTimePresenter(null) {
            @Override
            public void cancleCoachTrainingTime(Context context, TrainingTime.WorkTime workTime) {
                cancelled.add(workTime);
            }
        });
        adapter.setWorkTimeClickLister(picked::add);
        WorkTimerAdapter.WorkTimeHolder row = row(adapter, host);
        // One row shows the booked slot, then the free one (long press), then the past one (taps).
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // A long press on a free future slot must neither cancel it nor set its select flag, as
        // the asserts below require.
        row.itemView.performLongClick();
        adapter.bindViewHolder(row, 2);
        row.itemView.performLongClick();
        row.itemView.performClick();
        // Both lists stay empty only if no handler from the booked slot's binding carried over to
        // the row.
        assertTrue(cancelled.isEmpty());
        assertTrue(picked.isEmpty());
        assertFalse(slots.get(1).isSelectFlag());
    }

    @Test
    public void reusedCancelRowOfAPastSlotIgnoresTaps() throws Exception {
        long now = TimeUtils.getMillisToLong() / 1000;
        // One free slot two hours ahead, then one free slot two hours ago.
        List<TrainingTime.WorkTime> slots = slots("" + (now + 7200), "0", "" + (now - 7200), "0");
        List<TrainingTime.WorkTime> picked = new ArrayList<>();
        Activity host = host();
        WorkTimerCancleAdapter adapter = new WorkTimerCancleAdapter(host, slots);
        adapter.setWorkTimeClickLister(picked::add);
        WorkTimerCancleAdapter.WorkTimeHolder row = row(adapter, host);
        adapter.bindViewHolder(row, 0);
        // The holder now shows the past slot. A tap must neither report a pick nor toggle the flag
        // of the future slot bound first.
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        assertTrue(picked.isEmpty());
        assertFalse(slots.get(0).isSelectFlag());
    }

    @Test
    public void tappingAChosenHourGreysItAgain() throws Exception {
        // A single free slot two hours ahead, already marked as chosen.
        List<TrainingTime.WorkTime> hours = slots("" + (TimeUtils.getMillisToLong() / 1000 + 7200), "0");
        hours.get(0).setSelectFlag(true);
        Activity host = host();
        WorkTimeAdapter adapter = new WorkTimeAdapter(host, hours);
        // A no-op listener is set so that the click goes through the adapter's listener path.
        adapter.setClickLister((time, selected) -> { });
        View hour = bind(adapter, host, 0);
        // Tapping a chosen hour clears its select flag and puts back the grey hollow background.
        hour.performClick();
        assertFalse(hours.get(0).isSelectFlag());
        assertEquals(R.drawable.shape_rectangle_gray_hollow_5, background(hour));
    }

    @Test
    public void todayLessonRowOpensItsWorkDetail() throws Exception {
        Session.login();
        MainActivity main = start(MainActivity.class);
        // The row is found by its lesson title. The same student name must show in the row and on
        // the detail screen that the tap opens.
        View row = row(list(main), "侧方停车");
        assertEquals("刘洋", text(row, R.id.text_item_coach_work_name));
        row.performClick();
        assertEquals("刘洋", text(next(main), R.id.text_coach_work_detail_student));
    }

    @Test
    public void lessonStatusFollowsTheClock() throws Exception {
        long now = TimeUtils.getMillisToLong() / 1000;
        List<MyAppointed.Appointed> lessons = new ArrayList<>();
        // The starts are one hour ahead, ten minutes ago, two hours ago and seven minutes ahead.
        // Gson's lenient parsing reads the unquoted key and single quotes, and sets only the start
        // time.
        for (long start : new long[]{now + 3600, now - 600, now - 7200, now + 420}) {
            lessons.add(new Gson().fromJson("{workarrange_starttime:'" + start + "'}", MyAppointed.Appointed.class));
        }
        // Only the fourth lesson is flagged as starting, with 420 seconds set on it. So only that
        // row shows the start-status text; the others keep it INVISIBLE.
        lessons.get(3).setStartFlag(true);
        lessons.get(3).setTime(420);
        Activity host = host();
        CoachWorkTimeAdapter today = new CoachWorkTimeAdapter(host, lessons);
        // From these expectations, a lesson ten minutes in counts as running (green) and one two
        // hours in counts as finished (grey).
        String[] status = {"待开始", "进行中", "已完成", "待开始"};
        int[] color = {R.color.colorYellow, R.color.colorGreen, R.color.textColor_999, R.color.colorYellow};
        for (int i = 0; i < 4; i++) {
            View row = bind(today, host, i);
            assertEquals(status[i], text(row, R.id.text_item_coach_work_status));
            assertEquals(ResUtils.getColor(color[i]), ((TextView) row.findViewById(R.id.text_item_coach_work_status)).getCurrentTextColor());
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.text_item_coach_work_start_status).getVisibility());
        }
        assertEquals("课程于8分后开始", text(bind(today, host, 3), R.id.text_item_coach_work_start_status));

        // My courses: only the start counts; a row without a time keeps the status it came with.
        lessons.add(new Gson().fromJson("{status:'已取消',workarrange_starttime:''}", MyAppointed.Appointed.class));
        // The lesson-list adapter has only two states: a lesson that started ten minutes ago
        // already counts as ended here. The fifth row has an empty start and keeps the status
        // given in its JSON.
        String[] shown = {"待开始", "已结束", "已结束", "待开始", "已取消"};
        for (int i = 0; i < 5; i++) {
            // A new CurriDetailAdapter is built over the five-item list for each position.
            assertEquals(shown[i], text(bind(new CurriDetailAdapter(host, lessons), host, i), R.id.text_item_fragment_curridetail_status));
        }
    }
}
