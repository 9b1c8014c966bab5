package com.zaltevik.coach.ui.enroll;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.FieldModdle;
import com.zaltevik.coach.ui.activity.enroll.EnrollCityActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollFieldActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 可签约的场地: the field picker of certification. (The area and licence-type pickers are run by
 * EnrollInputActivityTest, as the form opens them.)
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollFieldActiviyTest {

    @Test
    public void fieldPickerHandsBackAFieldOfTheGivenArea() throws Exception {
        Intent intent = new Intent().putExtra("addressid", "1");
        EnrollFieldActiviy screen = Robolectric.buildActivity(EnrollFieldActiviy.class, intent).setup().get();
        assertEquals("可签约的场地", title(screen));
        awaitRows(screen, 2);
        row(list(screen), 1).findViewById(R.id.text_item_enroll_city_name).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(3000, shadowOf(screen).getResultCode());
        FieldModdle.FieldBean field = shadowOf(screen).getResultIntent().getParcelableExtra("field");
        assertEquals("黄村训练场", field.getFieldname());

        // Opened without an area, as its jumpTo does, it only reports the missing area.
        open(EnrollFieldActiviy.class);
        awaitToast("选择的地区不存在");
    }

    @Test
    public void areaAndFieldPickersFollowTheirFirstPageWithTheNext() throws Exception {
        // the seed has 12 areas, and 11 fields in 海淀区 (id 3): pages of 10
        EnrollCityActiviy areas = open(EnrollCityActiviy.class);
        awaitRows(areas, 10);
        scrollToEnd(list(areas));
        awaitRows(areas, 12);
        EnrollFieldActiviy fields = Robolectric.buildActivity(EnrollFieldActiviy.class,
                new Intent().putExtra("addressid", "3")).setup().get();
        awaitRows(fields, 10);
        scrollToEnd(list(fields));
        awaitRows(fields, 11);
    }
}
