/*
 * Robolectric tests of the coach page, plus afterProcessDeath, which the other coach screen tests
 * share. afterProcessDeath resets the named static fields of a screen, int ones to 0 and others to
 * null, then rebuilds that screen from its own intent with an empty saved state, so what jumpTo
 * left in static fields is gone. The tests open the page for the first female coach from the API,
 * check the shown details, and check that the order button opens booking with the same coach and a
 * title that follows the mode, before and after process death.
 */
package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.ui.activity.coach.AppointCoachActiviy;
import com.zaltevik.coach.ui.activity.coach.CoachPageActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** 教练主页: a coach's details and evaluations, and the way on to booking. */
@RunWith(RobolectricTestRunner.class)
public class CoachPageActiviyTest {

    /**
     * The screen as the system re-creates it from its intent after killing the process: a new
     * process no longer holds what a jumpTo left in the named fields if they are static.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T afterProcessDeath(T screen, String... fields) throws Exception {
        for (String name : fields) {
            // getDeclaredField throws if the screen's class does not declare the name, so every
            // named field must exist.
            Field field = screen.getClass().getDeclaredField(name);
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                // An int field gets 0 and any other field null, the values a fresh process would
                // give them; instance fields are left untouched.
                field.set(null, field.getType() == int.class ? (Object) 0 : null);
            }
        }
        // A new instance is built from the same intent, and setup with a Bundle passes a saved
        // state, as a system restore does.
        return (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(new Bundle()).get();
    }

    @Test
    public void pageShowsCoachDetailsAndOpensBooking() throws Exception {
        freshUser();
        // First female coach from the API; the assertions below show this is 李秀梅.
        MyCoach coach = api().getCoaches("", "女", "", 1, 10).toBlocking().first().getData().getList().get(0);
        Activity host = host();
        // Mode 4 with the title 教练主页.
        CoachPageActiviy.jumpTo(host, "教练主页", coach, 4);
        CoachPageActiviy page = next(host, CoachPageActiviy.class);
        assertEquals("教练主页", title(page));
        assertEquals("李秀梅", text(page, R.id.text_coach_page_name));
        // The introduction arrives with a later reply, unlike the name and place.
        Session.await(() -> "细心讲解，轻松拿证".equals(text(page, R.id.text_coach_page_introduce)));
        assertEquals("东坝训练场", text(page, R.id.text_coach_page_place));
        // The comment view stays hidden on this page.
        assertEquals(View.GONE, page.findViewById(R.id.text_coach_page_comment).getVisibility());

        click(page, R.id.text_coach_page_order);
        AppointCoachActiviy booking = next(page, AppointCoachActiviy.class);
        assertEquals("预约教练", title(booking));
        assertEquals("李秀梅", text(booking, R.id.text_appoint_coach_name));
    }

    @Test
    public void pageComesBackAfterTheProcessIsKilled() throws Exception {
        freshUser();
        MyCoach coach = api().getCoaches("", "女", "", 1, 10).toBlocking().first().getData().getList().get(0);
        Activity host = host();
        CoachPageActiviy.jumpTo(host, "陪练主页", coach, 5);
        // titleName, coach and clickId are reset, so the page must rebuild all three from its
        // intent.
        CoachPageActiviy page = afterProcessDeath(next(host, CoachPageActiviy.class), "titleName", "coach", "clickId");
        assertEquals("陪练主页", title(page));
        assertEquals("李秀梅", text(page, R.id.text_coach_page_name));
        Session.await(() -> "细心讲解，轻松拿证".equals(text(page, R.id.text_coach_page_introduce)));
        click(page, R.id.text_coach_page_order);
        // The booking title follows mode 5, carried through the re-created page.
        assertEquals("预约陪练", title(next(page, AppointCoachActiviy.class)));
    }
}
