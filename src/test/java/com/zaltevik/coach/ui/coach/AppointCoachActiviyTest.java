package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.ui.activity.SubjectListActiviy;
import com.zaltevik.coach.ui.activity.coach.AppointCoachActiviy;
import com.zaltevik.coach.ui.activity.coach.TrainingTimeActivity;
import com.zaltevik.coach.view.dialog.AppointSucessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 预约教练: a student books a course in one of a coach's slots. */
@RunWith(RobolectricTestRunner.class)
public class AppointCoachActiviyTest {

    @Test
    public void studentBooksSubjectAndSlot() throws Exception {
        // Own slot: coach 13800000002 offers an hour ten days ahead.
        TrainingTime.WorkTime slot = offer(loginAs("13800000002"), (System.currentTimeMillis() / 1000 / 3600 + 240) * 3600);
        freshUser();
        MyCoach zhang = api().getCoaches("", "", "3", 1, 10).toBlocking().first().getData().getList().get(0);
        Activity host = host();
        AppointCoachActiviy.jumpTo(host, "预约教练", zhang, 4);
        AppointCoachActiviy screen = next(host, AppointCoachActiviy.class);
        assertEquals("预约教练", title(screen));
        assertEquals("张伟", text(screen, R.id.text_appoint_coach_name));
        assertEquals("黄村训练场", text(screen, R.id.text_appoint_coach_place));
        click(screen, R.id.text_activity_appoint_coach_next);
        awaitToast("请选择预约的科目");

        // 科目二 on the real subject list: its first course comes back as "sub".
        pick(screen, R.id.text_appoint_coach_sub02, SubjectListActiviy.class, R.id.text_item_fragment_currepreview_name);
        assertEquals("倒车入库", text(screen, R.id.text_appoint_coach_sub02));
        click(screen, R.id.text_activity_appoint_coach_next);
        awaitToast("请选择预约的开始时间");

        click(screen, R.id.text_appoint_coach_time);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TrainingTimeActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("time", slot));
        assertEquals(slot.getStarttime_(), text(screen, R.id.text_appoint_coach_time));
        click(screen, R.id.text_activity_appoint_coach_next);
        Session.await(() -> ShadowDialog.getLatestDialog() instanceof AppointSucessDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
