/*
 * Checks the enrolment terms screen: the box starts ticked, so the first click unticks it and the
 * next button is refused with a toast and starts nothing, while a second click ticks it again and
 * the next button then opens EnrollIdCardActivity and finishes this screen.
 */
package com.zaltevik.coach.ui.enroll;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.zaltevik.coach.R;
import com.zaltevik.coach.ui.activity.enroll.EnrollIdCardActivity;
import com.zaltevik.coach.ui.activity.enroll.EnrollNoticeActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 报名须知: the terms, ticked at the start, must stay agreed to for the ID card step. */
@RunWith(RobolectricTestRunner.class)
public class EnrollNoticeActiviyTest {

    @Test
    public void agreedTermsLeadToIdCardStep() {
        EnrollNoticeActiviy screen = open(EnrollNoticeActiviy.class);
        assertEquals("报名须知", title(screen));
        click(screen, R.id.box_activity_enroll_notice);
        click(screen, R.id.text_activity_appoint_coach_next);
        assertEquals("您是否同意示例应用的使用条款", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off Robolectric's queue, so null here means the
        // refused tap started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.box_activity_enroll_notice);
        click(screen, R.id.text_activity_appoint_coach_next);
        assertEquals(EnrollIdCardActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }
}
