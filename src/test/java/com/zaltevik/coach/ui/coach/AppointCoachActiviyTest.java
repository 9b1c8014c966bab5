/*
 * Robolectric tests of booking a coach as a student: appointWang opens the coach list in mode 4
 * and taps 预约 on 王建国's row, and pickTomorrowAt14 chooses tomorrow 14:00 on the time picker and
 * feeds its result back. The first test checks that the screen demands a subject and a start time
 * in that order, that a booking appears in the coach's course and student lists, and that a second
 * student gets the backend's refusal for the same hour. The second rebuilds the screen as after
 * process death and checks it still works.
 */
package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.modle.response.MyStudent;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.SubjectListActiviy;
import com.zaltevik.coach.ui.activity.coach.AppointCoachActiviy;
import com.zaltevik.coach.ui.activity.coach.CoachListActiviy;
import com.zaltevik.coach.ui.activity.coach.TrainingTimeActivity;
import com.zaltevik.coach.view.dialog.AppointSucessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** 预约教练: a student books a course in one of the coach's offered hours. */
@RunWith(RobolectricTestRunner.class)
public class AppointCoachActiviyTest {

    /** Tomorrow 14:00, an hour that seed coach 王建国 offers. */
    private static final String TOMORROW_14 = LocalDate.now().plusDays(1) + " 14:00";

    /** Opens the booking screen from 王建国's 预约 on the coach list. */
    private static AppointCoachActiviy appointWang() throws Exception {
        Activity host = host();
        // Mode 4 is the mode whose screens the tests see titled 预约教练.
        CoachListActiviy.jumpTo(host, 4);
        CoachListActiviy coaches = next(host, CoachListActiviy.class);
        // The three seed coaches must be listed before their rows are searched.
        awaitRows(coaches, 3);
        for (int i = 0; i < 3; i++) {
            View row = row(list(coaches), i);
            TextView name = row.findViewById(R.id.text_item_activity_my_coach_name);
            // Only the row named 王建国 is tapped; with no such row nothing starts and the next call
            // fails.
            if (name.getText().toString().equals("王建国")) row.findViewById(R.id.text_item_activity_my_coach_appo).performClick();
        }
        return next(coaches, AppointCoachActiviy.class);
    }

    /** 训练时间: taps tomorrow 14:00 on the time picker, which hands it back. */
    private static void pickTomorrowAt14(Activity screen) throws Exception {
        click(screen, R.id.text_appoint_coach_time);
        // The time picker is started for a result, so its request intent is taken from the
        // for-result queue.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TrainingTimeActivity.class.getName(), asked.intent.getComponent().getClassName());
        TrainingTimeActivity picker = Robolectric.buildActivity(TrainingTimeActivity.class, asked.intent).setup().get();
        // Seven day rows; position 0 is today, so position 1 is tomorrow.
        awaitRows(picker, 7);
        RecyclerView hours = row(list(picker), 1).findViewById(R.id.recyclerView);
        // The hour list starts at 6:00, so 14:00 sits at position 14 − 6 = 8.
        row(hours, 14 - 6).findViewById(R.id.text_item_work_time).performClick();
        // Tapping an hour must close the picker at once.
        assertTrue(picker.isFinishing());
        // The picker's result is delivered to the booking screen by hand, as the system would on
        // return.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void studentBooksSubjectAndOfferedHourOnce() throws Exception {
        // A new student, so no earlier booking of theirs can interfere.
        UserInfo student = freshUser();
        AppointCoachActiviy screen = appointWang();
        assertEquals("预约教练", title(screen));
        assertEquals("王建国", text(screen, R.id.text_appoint_coach_name));
        click(screen, R.id.text_activity_appoint_coach_next);
        // With nothing chosen, the subject is asked for first.
        awaitToast("请选择预约的科目");

        // 科目二 on the real subject list: its first course comes back as "sub".
        pick(screen, R.id.text_appoint_coach_sub02, SubjectListActiviy.class, R.id.text_item_fragment_currepreview_name);
        // The chosen course's name replaces the subject label.
        assertEquals("倒车入库", text(screen, R.id.text_appoint_coach_sub02));
        click(screen, R.id.text_activity_appoint_coach_next);
        // Once a subject is set, the start time is the next thing asked for.
        awaitToast("请选择预约的开始时间");

        pickTomorrowAt14(screen);
        assertEquals(TOMORROW_14, text(screen, R.id.text_appoint_coach_time));
        click(screen, R.id.text_activity_appoint_coach_next);
        // Success is shown only by the booking success dialog.
        Session.await(() -> ShadowDialog.getLatestDialog() instanceof AppointSucessDialog
                && ShadowDialog.getLatestDialog().isShowing());

        // 王建国 finds the lesson among his courses and the student among his students.
        String sign = loginAs(Session.PHONE).getSign();
        boolean lesson = false, learner = false;
        for (MyAppointed.Appointed a : api().getAllMyAppointed(sign, 1, 100).toBlocking().first().getData().getList()) {
            // Flags are OR-ed over every entry, so one matching lesson among many is enough.
            lesson |= a.getStudentid().equals(student.getId()) && a.getCourse_name().equals("倒车入库");
        }
        for (MyStudent.StudentBean s : api().getMyStudentList(sign, 1, 100).toBlocking().first().getData().getList()) {
            // The student is matched by the booked start time alone.
            learner |= s.getStarttime_().equals(TOMORROW_14);
        }
        assertTrue(lesson && learner);

        // Another student is refused the hour with the backend's message.
        freshUser();
        AppointCoachActiviy late = appointWang();
        pick(late, R.id.text_appoint_coach_sub02, SubjectListActiviy.class, R.id.text_item_fragment_currepreview_name);
        pickTomorrowAt14(late);
        click(late, R.id.text_activity_appoint_coach_next);
        // The same coach and hour are already taken, so the backend's message is shown.
        awaitToast("该时间段已被预约");
    }

    @Test
    public void bookingComesBackAfterTheProcessIsKilled() throws Exception {
        freshUser();
        // The three named fields are reset if static, so the screen must rebuild its state from
        // its intent.
        AppointCoachActiviy screen = CoachPageActiviyTest.afterProcessDeath(appointWang(), "titleName", "clickId", "coach");
        assertEquals("预约教练", title(screen));
        assertEquals("王建国", text(screen, R.id.text_appoint_coach_name));
        // After re-creation the partner row must still be hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_appoint_partner).getVisibility());
        pickTomorrowAt14(screen);
        assertEquals(TOMORROW_14, text(screen, R.id.text_appoint_coach_time));
    }
}
