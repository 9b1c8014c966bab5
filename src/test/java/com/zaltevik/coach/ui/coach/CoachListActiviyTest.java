/*
 * Robolectric tests of the coach list: open starts it in a mode through jumpTo, filter opens a
 * popup filter and taps an entry by name, and coachName reads a row's name. The tests check that
 * the sex filter narrows the list and that a row opens the coach page, that the progress panel
 * shows a seed student's stage and presets the car type that later filters keep, that mode 5 hides
 * that panel, and that the list keeps its mode after process death.
 */
package com.zaltevik.coach.ui.coach;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.ui.activity.coach.CoachListActiviy;
import com.zaltevik.coach.ui.activity.coach.CoachPageActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 预约教练 / 预约陪练: the coach list with its popup filters and the study progress panel. */
@RunWith(RobolectricTestRunner.class)
public class CoachListActiviyTest {

    private static CoachListActiviy open(int mode) {
        Activity host = host();
        CoachListActiviy.jumpTo(host, mode);
        return next(host, CoachListActiviy.class);
    }

    /** Opens a filter (its entries come with a reply) and taps the entry in the popup. */
    private static void filter(CoachListActiviy screen, int header, String entry) throws Exception {
        // A one-element array lets the lambda hand the popup list out.
        RecyclerView[] popup = new RecyclerView[1];
        Session.await(() -> {
            // The header is tapped again on each retry until the popup's entries, which arrive
            // with a reply, are present.
            click(screen, header);
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            // The newest window is the popup just opened.
            popup[0] = windows.get(windows.size() - 1).findViewById(R.id.recyclerView);
            return popup[0].getAdapter().getItemCount() > 0;
        });
        for (int i = 0; i < popup[0].getAdapter().getItemCount(); i++) {
            TextView name = row(popup[0], i).findViewById(R.id.text_item_enroll_city_name);
            // Every entry whose name matches is tapped.
            if (name.getText().toString().equals(entry)) name.performClick();
        }
    }

    private static String coachName(CoachListActiviy screen, int position) {
        return ((TextView) row(list(screen), position).findViewById(R.id.text_item_activity_my_coach_name)).getText().toString();
    }

    @Test
    public void sexFilterNarrowsListAndRowOpensCoachPage() throws Exception {
        freshUser();
        CoachListActiviy screen = open(4);
        assertEquals("预约教练", title(screen));
        awaitRows(screen, 3);
        // The sex filter set to 女 leaves only 李秀梅 among the seed coaches.
        filter(screen, R.id.layout_order_coach_title_sex, "女");
        assertEquals("女", text(screen, R.id.text_order_coach_title_sex));
        awaitRows(screen, 1);
        assertEquals("李秀梅", coachName(screen, 0));
        row(list(screen), 0).findViewById(R.id.layout_item_activity_my_coach_parent).performClick();
        // A tap on the row must start the coach page.
        assertEquals(CoachPageActiviy.class.getName(), started(screen));
    }

    @Test
    public void progressShowsStageAndPresetsCarType() throws Exception {
        // Seed student 13900000013 passed subjects one and two and enrolled for C1.
        loginAs("13900000013");
        CoachListActiviy screen = open(4);
        // The progress panel fills after a reply, so the test waits for it.
        Session.await(() -> "科目三\n学习中".equals(text(screen, R.id.text_order_coach_03)));
        assertEquals("科目二\n已通过", text(screen, R.id.text_order_coach_02));
        assertEquals("C1", text(screen, R.id.text_order_coach_title_type));
        // Lets the work started by the progress reply finish before filtering, so the filter below
        // is applied with the preset car type.
        Session.settle();
        // The area filter keeps the preset car type: of 大兴区's two coaches only the C1 one is left.
        filter(screen, R.id.layout_order_coach_title_address, "大兴区");
        awaitRows(screen, 1);
        assertEquals("王建国", coachName(screen, 0));
        // an area without coaches empties the list
        filter(screen, R.id.layout_order_coach_title_address, "丰台区");
        // A filter with no matches must empty the list.
        awaitRows(screen, 0);

        // In mode 5 the progress panel is hidden.
        assertEquals(View.GONE, open(5).findViewById(R.id.layout_order_coach_my_progress).getVisibility());
    }

    @Test
    public void listKeepsItsModeAfterTheProcessIsKilled() throws Exception {
        freshUser();
        // Only clickId is reset, so the mode must come back from the intent.
        CoachListActiviy screen = CoachPageActiviyTest.afterProcessDeath(open(5), "clickId");
        assertEquals("预约陪练", title(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_order_coach_my_progress).getVisibility());
        awaitRows(screen, 3);
        row(list(screen), 0).findViewById(R.id.layout_item_activity_my_coach_parent).performClick();
        // The mode decides the page title as well: 陪练主页 here.
        assertEquals("陪练主页", title(next(screen, CoachPageActiviy.class)));
    }
}
