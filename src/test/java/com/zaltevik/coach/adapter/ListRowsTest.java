/*
 * Checks list screens through RowTest's helpers. These are the licence-type picker's result, the
 * coach list's rows and filter pop-ups, a coach's home page, the post editor's image grid, and the
 * buy-record rows. Screens run against the stub backend after a login, while the record test feeds
 * records built by Gson straight into its adapter. Results come from Robolectric shadows: started
 * screens through next, the picker's result through returned, and pop-ups and drawables through
 * their own shadows.
 */
package com.zaltevik.coach.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.BuyRecord;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.ui.activity.SendContentActiviy;
import com.zaltevik.coach.ui.activity.coach.CoachListActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollDriTypeActiviy;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.CustomGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The licence-type picker, coach rows and filters, the post editor grid and the record rows. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest extends RowTest {

    @Test
    public void driverTypeReturnsOnThePriceOnly() throws Exception {
        Session.login();
        EnrollDriTypeActiviy picker = start(EnrollDriTypeActiviy.class);
        View row = row(list(picker), "C2");
        row.findViewById(R.id.text_item_enroll_driver_type).performClick();
        // A tap on the type text alone must not finish the picker; the price tap below is what
        // returns.
        assertFalse(picker.isFinishing());
        assertEquals("￥3600", text(row, R.id.text_item_enroll_driver_price));
        row.findViewById(R.id.text_item_enroll_driver_price).performClick();
        // returned checks result code 2000 and reads the parcelled type back as the calling screen
        // would get it.
        EnrollCityCarType.CartypeList type = returned(picker, 2000, "type");
        assertEquals("2", type.getCartypeid());
    }

    /**
     * jumpTo starts the coach list from a plain host, and next builds the screen it started, with
     * the mode in its intent or statics.
     */
    private static Activity coachList(int mode) throws Exception {
        Activity host = host();
        CoachListActiviy.jumpTo(host, mode);
        return next(host);
    }

    @Test
    public void partnerRowOpensPartnerBookingAndHomePage() throws Exception {
        Session.login();
        Activity screen = coachList(5);
        View row = row(list(screen), "王建国");
        assertEquals("驾龄:12", text(row, R.id.text_item_activity_my_coach_time));
        // the score lights stars of five: 张伟's evaluations average 4
        RatingBar stars = row(list(screen), "张伟").findViewById(R.id.ratingBar_item_activity_my_coach);
        // Rating and star count are compared as one string: a rating of 4.0 of 5 stars gives
        // "4.0/5".
        assertEquals("4.0/5", stars.getRating() + "/" + stars.getNumStars());
        row.findViewById(R.id.text_item_activity_my_coach_appo).performClick();
        assertEquals("预约陪练", title(next(screen)));
        // A tap on the row body, unlike the booking button, opens the coach's home page.
        row.findViewById(R.id.layout_item_activity_my_coach_parent).performClick();
        Activity page = next(screen);
        assertEquals("陪练主页", title(page));
        assertNotNull(row(list(page), "很有耐心，从不发脾气"));
        // 王建国's average of 4.5 lights four of the five stars
        RatingBar pageStars = page.findViewById(R.id.rating_coach_page_bar);
        // Awaited, since the page's rating may be set only after a backend reply.
        Session.await(() -> "4.0/5".equals(pageStars.getRating() + "/" + pageStars.getNumStars()));
    }

    /** Picks a choice in a filter pop-up and waits until the list shows one coach and not the other (if any). */
    private static void pick(Activity screen, int filter, String choice, String shown, String gone) throws Exception {
        screen.findViewById(filter).performClick();
        // The filter opens a PopupWindow; its content is reached through the application shadow's
        // latest pop-up.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row((RecyclerView) popup.findViewById(R.id.recyclerView), choice).performClick();
        RecyclerView coaches = list(screen);
        // gone is null where the pick only needs a coach to come back, as with "全部" after a
        // narrowing pick.
        Session.await(() -> rowNow(coaches, shown) != null && (gone == null || rowNow(coaches, gone) == null));
    }

    @Test
    public void filterPicksReloadTheCoaches() throws Exception {
        Session.login();
        Activity screen = coachList(5);
        // Waits for the unfiltered list first, so each pick below changes a list that has loaded.
        row(list(screen), "王建国");
        pick(screen, R.id.layout_order_coach_title_type, "B2", "张伟", "王建国");
        pick(screen, R.id.layout_order_coach_title_type, "全部", "王建国", null);
        pick(screen, R.id.layout_order_coach_title_address, "朝阳区", "李秀梅", "王建国");
        // After the pick, the address header shows the chosen district.
        assertEquals("朝阳区", text(screen, R.id.text_order_coach_title_address));
    }

    /**
     * A plus cell shows icon_add_pic with its delete button invisible; any other cell fails one of
     * the two checks.
     */
    private static boolean isPlus(View cell) {
        ImageView image = cell.findViewById(R.id.img_item_layout_resease_cicle);
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.icon_add_pic
                && cell.findViewById(R.id.img_item_layout_resease_cicle_delete).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void editorGridKeepsAPlusCellUntilNineImages() throws Exception {
        Session.login();
        SendContentActiviy editor = start(SendContentActiviy.class);
        CustomGridView grid = editor.findViewById(R.id.grid_activity_send_content_images);
        ListAdapter cells = grid.getAdapter();
        // An empty editor has exactly one cell, and it is the plus.
        assertTrue(cells.getCount() == 1 && isPlus(cells.getView(0, null, grid)));
        ArrayList<TImage> images = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Temp files give nine real paths, and each image's compressed path is set to its
            // original path.
            TImage image = TImage.of(File.createTempFile("pick", ".jpg").getPath(), TImage.FromType.CAMERA);
            image.setCompressPath(image.getOriginalPath());
            images.add(image);
        }
        // onCompressSuccess is called directly with the nine images, as the editor receives them
        // after compression.
        editor.onCompressSuccess(images, "image");
        // At nine images the grid holds nine cells and the last one is an image, not a plus.
        assertTrue(cells.getCount() == 9 && !isPlus(cells.getView(8, null, grid)));
        cells.getView(0, null, grid).findViewById(R.id.img_item_layout_resease_cicle_delete).performClick();
        // Deleting the first image leaves eight, so the ninth cell is a plus again.
        assertTrue(cells.getCount() == 9 && isPlus(cells.getView(8, null, grid)));
    }

    @Test
    public void recordRowShowsAmountAndStatus() throws Exception {
        Activity host = host();
        List<BuyRecord> records = new ArrayList<>();
        for (String status : new String[]{"0", "1", "2", "9"}) {
            // Statuses 0, 1, 2 and 9, all with money "1050".
            records.add(new Gson().fromJson("{money:'1050',status:'" + status + "'}", BuyRecord.class));
        }
        String[] shown = {"状态:审核中", "状态:已通过", "状态:被拒绝", "状态:审核中"};
        int[] color = {R.color.colorYellow, R.color.colorGreen, R.color.colorRed, R.color.colorYellow};
        // A money text of "1050" is shown as 10.50, that is, divided by 100 with two decimals.
        assertEquals("金额:10.50", text(bind(new BuyRecordAdapter(host, records), host, 0), R.id.text_item_buy_record_sum));
        for (int i = 0; i < 4; i++) {
            // Each position is bound into a new row of a new adapter; status 9 shows the same text
            // and yellow as status 0.
            TextView status = bind(new BuyRecordAdapter(host, records), host, i).findViewById(R.id.text_item_buy_record_status);
            assertEquals(shown[i], status.getText().toString());
            // Colours are compared as ints resolved through ResUtils against the status text's
            // current colour.
            assertEquals(ResUtils.getColor(color[i]), status.getCurrentTextColor());
        }
    }
}
