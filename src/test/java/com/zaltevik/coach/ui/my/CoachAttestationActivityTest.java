/*
 * Drives the coach certification form end to end under Robolectric. The main test registers and
 * logs in a fresh account, fills the form through the city, field and licence-type pickers and
 * four photo slots, submits, and then reads the saved application back from the server with the
 * session sign. A second form instance for the same account must show the review state with a
 * locked submit button and a dialog. A rejected reply, made by setting the fetched JSON's status
 * to "2" and passed to isAttestationResult, must re-enable submission and update the same record.
 * The helpers pick and photo each take the next started intent from the form, so each must follow
 * the click that started that activity.
 */
package com.zaltevik.coach.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.CoachAuth;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.ui.activity.enroll.EnrollCityActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollDriTypeActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollFieldActiviy;
import com.zaltevik.coach.ui.activity.my.CoachAttestationActivity;
import com.zaltevik.coach.ui.coach.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** Coach certification: a new application added, then shown locked under review, then resubmitted once rejected. */
@RunWith(RobolectricTestRunner.class)
public class CoachAttestationActivityTest {

    @Test
    public void applicationIsAddedShownLockedAndResubmittedWhenRejected() throws Exception {
        // The sign from this login is reused for every server read below, so each read sees this
        // account's application.
        String sign = Stub.login(Stub.register());
        CoachAttestationActivity form = Robolectric.buildActivity(CoachAttestationActivity.class).setup().get();
        TextView status = form.findViewById(R.id.text_activity_coach_atta_status);
        // Waiting for the initial status text makes sure the form has finished loading before the
        // field click, which with no region chosen must only raise the region prompt toast.
        Stub.await(() -> "请填写真实资料进行认证".equals(status.getText().toString()));
        form.findViewById(R.id.text_activity_coach_atta_place).performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());

        // Region comes before field because the field picker refuses to open until a region is
        // set, as the toast above showed.
        form.findViewById(R.id.text_activity_coach_atta_address).performClick();
        pick(form, EnrollCityActiviy.class, R.id.text_item_enroll_city_name);
        form.findViewById(R.id.text_activity_coach_atta_place).performClick();
        pick(form, EnrollFieldActiviy.class, R.id.text_item_enroll_city_name);
        form.findViewById(R.id.text_activity_coach_atta_drilicense).performClick();
        // The licence-type picker's rows use a different view id than the city and field pickers,
        // hence the separate row id.
        pick(form, EnrollDriTypeActiviy.class, R.id.text_item_enroll_driver_price);
        ((EditText) form.findViewById(R.id.edit_activity_coach_atta_name)).setText("赵教练");
        ((EditText) form.findViewById(R.id.text_activity_coach_atta_car)).setText("大众桑塔纳");
        ((EditText) form.findViewById(R.id.text_activity_coach_atta_catnum)).setText("京D45678");
        // Each photo call waits for its compression toast before the next slot is clicked, so the
        // four uploads never overlap.
        for (int slot : new int[]{R.id.layout_activity_coach_atta_idcard_font, R.id.layout_activity_coach_atta_idcard_back,
                R.id.layout_activity_coach_atta_drilicense, R.id.layout_activity_coach_atta_runlicense}) {
            photo(form, slot);
        }
        form.findViewById(R.id.text_activity_coach_atta_next).performClick();
        // A successful submission is detected only by the form finishing itself.
        Stub.await(form::isFinishing);
        JsonObject info = Stub.data("Teacher_home/Auth/ishave", "sign", sign).getAsJsonObject().getAsJsonObject("info");
        assertEquals("赵教练", info.get("name").getAsString());
        assertFalse(info.get("fieldname").getAsString().isEmpty());
        // Set.add returns false for a URL already seen, so a slot that reuses another slot's
        // upload fails the assertion just like a URL outside /uploadfiles/.
        Set<String> pictures = new HashSet<>();
        for (String pic : new String[]{"idcardpic1", "idcardpic2", "drivelicensepic1", "drivinglicensepic1"}) {
            assertTrue(pictures.add(info.get(pic).getAsString()) && info.get(pic).getAsString().contains("/uploadfiles/"));
        }

        // A new instance for the same account must now load the pending application instead of an
        // empty form.
        CoachAttestationActivity again = Robolectric.buildActivity(CoachAttestationActivity.class).setup().get();
        TextView status2 = again.findViewById(R.id.text_activity_coach_atta_status);
        Stub.await(() -> "您提交的资料正在审核".equals(status2.getText().toString()));
        assertEquals("赵教练", ((TextView) again.findViewById(R.id.edit_activity_coach_atta_name)).getText().toString());
        // While the application is under review, the submit control must not accept clicks.
        assertFalse(again.findViewById(R.id.text_activity_coach_atta_next).isClickable());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Stub.texts(dialog.getWindow().getDecorView()).contains("您提交的资料正在审核|"));
        dialog.findViewById(R.id.text_dialog_base_sure).performClick();
        assertFalse(dialog.isShowing());
        // the reply as it comes once the school rejects the application
        JsonObject rejected = Stub.data("Teacher_home/Auth/ishave", "sign", sign).getAsJsonObject();
        // Only the status changes; every other field stays as saved, so the form refills with the
        // earlier values.
        rejected.getAsJsonObject("info").addProperty("status", "2");
        // The rejected reply is handed straight to the form rather than waiting for the server to
        // produce it.
        again.isAttestationResult(new Gson().fromJson(rejected, CoachAuth.class));
        assertTrue(again.findViewById(R.id.text_activity_coach_atta_next).isClickable());
        ((EditText) again.findViewById(R.id.text_activity_coach_atta_catnum)).setText("京D99999");
        again.findViewById(R.id.text_activity_coach_atta_next).performClick();
        Stub.await(again::isFinishing);
        JsonObject updated = Stub.data("Teacher_home/Auth/ishave", "sign", sign).getAsJsonObject().getAsJsonObject("info");
        // The same id shows the resubmission updated the existing record instead of adding one. An
        // unchanged idcardpic2 shows that pictures not picked again are kept.
        assertEquals(info.get("id"), updated.get("id"));
        assertEquals("京D99999", updated.get("carnum").getAsString());
        assertEquals(info.get("idcardpic2"), updated.get("idcardpic2"));
    }

    /** Follows the picker the form started, taps its first row and hands its result back. */
    private static void pick(Activity form, Class<? extends Activity> picker, int rowView) throws Exception {
        // This consumes the intent the form started on the preceding click; the class check
        // catches the form opening the wrong picker.
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, request).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows load asynchronously, so tapping row 0 before the adapter has items would fail.
        Stub.await(() -> list.getAdapter().getItemCount() > 0);
        Stub.row(list, 0).findViewById(rowView).performClick();
        // The picker's own result code and intent, set when its row was tapped, go back to the
        // form as if the picker had returned.
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Picks a picture for the slot from the album and waits until it is uploaded; meanwhile the
     * coach already taps the last slot.
     */
    private static void photo(Activity form, int slot) throws Exception {
        form.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_photo_album).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(MyAlbumSelectActivity.class.getName(), album.getComponent().getClassName());
        // The album is expected to be opened for exactly one image per slot.
        assertEquals(1, album.getIntExtra("limit", 0));
        File file = File.createTempFile("photo", ".png");
        // A real 8x8 PNG is written so the form's compression step has a decodable file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<MyImage> images = new ArrayList<>();
        images.add(new MyImage(file.getAbsolutePath()));
        // Clearing toasts stops the await below from matching the success toast left by the
        // previous slot.
        ShadowToast.reset();
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        // This tap on another slot lands before compression finishes, so the form must still put
        // the result into the slot that was picked first.
        form.findViewById(R.id.layout_activity_coach_atta_runlicense).performClick();
        Stub.await(() -> "图片压缩成功".equals(ShadowToast.getTextOfLatestToast()));
        Session.settle();
    }

    @Test
    public void cameraShotTakenWhileTheFormWasRecreatedShowsInItsSlot() throws Exception {
        Stub.login(Stub.register());
        CoachAttestationActivity form = Screen.shootWhileRecreated(Robolectric.buildActivity(CoachAttestationActivity.class).setup(),
                4000, R.id.layout_activity_coach_atta_idcard_font, R.id.text_dialog_photo_shoot);
        Stub.await(() -> "图片压缩成功".equals(ShadowToast.getTextOfLatestToast()));
        // A tag on the front id-card image shows the shot delivered across recreation reached that
        // slot of the returned instance.
        assertNotNull(form.findViewById(R.id.image_activity_coach_atta_idcard_font).getTag());
    }
}
