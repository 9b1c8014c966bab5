/*
 * Logs in as a seeded student, reads that student's subject-2 courses and finished course ids from
 * the API, and picks one finished and one open course. It then opens SubjectListActiviy for
 * subject "2" and taps both: the finished one leaves the picker open, while the open one finishes
 * it with RESULT_OK and the course under the "sub" extra.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.CurriPreview;
import com.zaltevik.coach.modle.response.CurriPreviewBase;
import com.zaltevik.coach.ui.activity.SubjectListActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Course picker: a subject's courses; a finished one can't be picked, an open one is returned. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActiviyTest {

    @Test
    public void openCourseIsReturnedFinishedOneIsNot() throws Exception {
        // a student with finished subject-2 courses in the seed
        String sign = Session.login("13900000011", "123456").getSign();
        CurriPreviewBase base = Ui.api().getMyCurriPreviewList(sign).toBlocking().first().getData();
        // Index 1 of the exam list is used, and the next line asserts it really is subject "2".
        List<CurriPreview> courses = base.getExam_list().get(1).getCourse_list();
        assertEquals("2", base.getExam_list().get(1).getExamid());
        int finished = -1;
        int open = -1;
        // Walking from the end, each variable ends at the lowest index of its kind: finished holds
        // the first finished course, open the first open one.
        for (int i = courses.size() - 1; i >= 0; i--) {
            if (base.getCourseprogress_list().contains(courses.get(i).getCourseid())) {
                finished = i;
            } else {
                open = i;
            }
        }
        // needed is the larger index. Waiting until the list has more children than that puts both
        // rows on screen; e.g. finished 0 and open 3 need at least 4 children.
        int needed = Math.max(finished, open);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectListActiviy.class).putExtra("subject", "2");
        SubjectListActiviy picker = Robolectric.buildActivity(SubjectListActiviy.class, intent).setup().get();
        assertEquals("课程选择 科目二", Ui.title(picker));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The adapter count must also match the API list, so rows line up with the indexes
        // computed above.
        Session.await(() -> list.getAdapter().getItemCount() == courses.size() && list.getChildCount() > needed);
        list.getChildAt(finished).findViewById(R.id.text_item_fragment_currepreview_name).performClick();
        assertFalse(picker.isFinishing());
        list.getChildAt(open).findViewById(R.id.text_item_fragment_currepreview_name).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CurriPreview picked = shadowOf(picker).getResultIntent().getParcelableExtra("sub");
        // The returned course must be the open one by id, not merely any course.
        assertEquals(courses.get(open).getCourseid(), picked.getCourseid());
    }
}
