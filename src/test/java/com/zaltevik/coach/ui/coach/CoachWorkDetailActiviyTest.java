/*
 * Robolectric tests of the lesson detail screen, using lessons from the coach's appointment list
 * fetched through the API. The first test books its own lesson starting two seconds ahead, starts
 * the countdown, opens the lesson on a second screen while it runs, advances the clock 45 minutes
 * and checks the end toast and that the evaluation it sends is stored. The second checks a scored
 * past lesson shown read-only and a future lesson that cannot start yet and whose phone opens the
 * dialer. The third checks the scored lesson again after process death.
 */
package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.coach.CoachWorkDetailActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** 工作计时: the class countdown, its survival across screens and the student evaluation. */
@RunWith(RobolectricTestRunner.class)
public class CoachWorkDetailActiviyTest {

    /**
     * Finds the first appointed lesson of the logged-in user that matches; get() throws if none
     * does.
     */
    private static MyAppointed.Appointed lesson(Predicate<MyAppointed.Appointed> which) throws Exception {
        return api().getAllMyAppointed(UserInfoHelper.getSign(), 1, 100).toBlocking().first().getData().getList()
                .stream().filter(which).findFirst().get();
    }

    private static CoachWorkDetailActiviy open(MyAppointed.Appointed lesson) {
        Activity host = host();
        CoachWorkDetailActiviy.jumpTo(host, lesson);
        return next(host, CoachWorkDetailActiviy.class);
    }

    /**
     * The star count is set straight on the bar, as a user's tap would leave it.
     */
    private static void rate(Activity screen, int bar, int stars) {
        ((RatingBar) screen.findViewById(bar)).setRating(stars);
    }

    @Test
    public void classCountsDownThenCoachScoresStudent() throws Exception {
        // Own lesson: an hour of coach 13800000002 starting now, booked by a fresh student.
        long start = System.currentTimeMillis() / 1000 + 2;
        TrainingTime.WorkTime slot = offer(loginAs("13800000002"), start);
        UserInfo student = freshUser();
        api().appointCoach(student.getSign(), "3", "21", slot.getWorkarrangeid()).toBlocking().first();
        // Back to the coach, whose lessons and screens the rest of the test uses.
        loginAs("13800000002");
        while (System.currentTimeMillis() / 1000 <= start) Thread.sleep(100);
        // The lesson is picked out by the fresh student's id.
        MyAppointed.Appointed lesson = lesson(a -> a.getStudentid().equals(student.getId()));

        CoachWorkDetailActiviy detail = open(lesson);
        assertEquals("倒车入库", text(detail, R.id.text_coach_work_detail_subject));
        click(detail, R.id.image_coach_work_detail_timer);
        // Running the queued work shows the first countdown value.
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown starts at 45 minutes.
        assertEquals("45分0秒", text(detail, R.id.text_coach_work_detail_timer));
        assertEquals("正在上课", text(detail, R.id.text_coach_work_detail_note));
        // Opened again, the lesson goes on with the stored countdown, one per screen however often it resumes.
        Activity host = host();
        CoachWorkDetailActiviy.jumpTo(host, lesson);
        CoachWorkDetailActiviy again = Robolectric.buildActivity(CoachWorkDetailActiviy.class,
                shadowOf(host).getNextStartedActivity()).setup().pause().resume().pause().resume().get();
        // On the second screen the start button is hidden, since the lesson is already running.
        assertEquals(View.GONE, again.findViewById(R.id.image_coach_work_detail_timer).getVisibility());
        // The stored countdown is still in the forties of minutes, rather than restarted.
        assertTrue(text(again, R.id.text_coach_work_detail_timer).startsWith("4"));

        // Moving the looper clock 45 minutes runs both screens' countdowns to their end.
        shadowOf(Looper.getMainLooper()).idleFor(45, TimeUnit.MINUTES);
        awaitToast("上课结束");
        // Two toasts: one end toast from each screen, with the repeated resumes adding none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_evaluate).getVisibility());
        rate(detail, R.id.rating_bar_key_point, 4);
        rate(detail, R.id.rating_bar_cherish_car, 3);
        rate(detail, R.id.rating_bar_civilization, 5);
        ((TextView) detail.findViewById(R.id.edit_input_remark)).setText("起步平稳");
        click(detail, R.id.text_coach_work_detail_sure);
        Session.await(detail::isFinishing);
        // The stored evaluation is read back through the API.
        MyAppointed.Appointed.ScorecommentBean score = lesson(a -> a.getStudentid().equals(student.getId())).getScorecomment();
        // The bars map to score1, score6 and score8; score2 has no bar set and stays 0, giving
        // "起步平稳 4 0 3 5".
        assertEquals("起步平稳 4 0 3 5", score.getComment() + " " + score.getScore1() + " " + score.getScore2()
                + " " + score.getScore6() + " " + score.getScore8());
    }

    @Test
    public void lessonStateFollowsTheClock() throws Exception {
        Session.login();
        // Seed lesson 1 ended two days ago and is scored: the scores are shown read-only.
        CoachWorkDetailActiviy done = open(lesson(a -> a.getYueteacherid().equals("1")));
        assertEquals(View.GONE, done.findViewById(R.id.layout_id_click_start).getVisibility());
        assertEquals("已经打分", text(done, R.id.text_evaluate_tip));
        assertEquals(View.GONE, done.findViewById(R.id.text_coach_work_detail_sure).getVisibility());
        RatingBar civilization = done.findViewById(R.id.rating_bar_civilization);
        assertEquals(4f, civilization.getRating(), 0f);
        // The stored rating is shown as an indicator, so it cannot be changed.
        assertTrue(civilization.isIndicator());

        // Seed lesson 7 is tomorrow: it cannot start yet, and the phone opens the dialer.
        CoachWorkDetailActiviy coming = open(lesson(a -> a.getYueteacherid().equals("7")));
        assertEquals(View.GONE, coming.findViewById(R.id.layout_evaluate).getVisibility());
        click(coming, R.id.image_coach_work_detail_timer);
        // A lesson in the future cannot be started.
        awaitToast("上课时间还未到");
        click(coming, R.id.text_coach_work_detail_phone);
        Intent dial = shadowOf(coming).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer is opened with the student's number, not called directly.
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void lessonComesBackAfterTheProcessIsKilled() throws Exception {
        Session.login();
        CoachWorkDetailActiviy done = CoachPageActiviyTest.afterProcessDeath(
                open(lesson(a -> a.getYueteacherid().equals("1"))), "appointed");
        assertEquals("已经打分", text(done, R.id.text_evaluate_tip));
        // The start controls stay hidden for a scored lesson after re-creation.
        assertEquals(View.GONE, done.findViewById(R.id.layout_id_click_start).getVisibility());
    }
}
