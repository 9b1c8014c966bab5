/*
 * Runs the second enrolment step, the form opened by EnrollInputActivity.jumpTo with the two ID
 * card picture paths from step 1. The first test walks the whole form: the ID card reading that
 * empties the name, sex and birth derived from the typed number, two pickers run through
 * Screen.pick, a photo upload through EnrollIdCardActivityTest.pickFromAlbum, and the paying
 * dialog. The other two check that an upload lands only in the slot that started it, whether
 * another slot is tapped meanwhile or the screen is re-created while the camera runs. Every test
 * registers a fresh user first.
 */
package com.zaltevik.coach.ui.enroll;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.enroll.EnrollCityActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollDriTypeActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollInputActivity;
import com.zaltevik.coach.ui.activity.pay.PayFeeActiviy;
import com.zaltevik.coach.view.dialog.MyBaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 报名中心 step 2: the enrolment form, its pickers and the hand-over to paying. */
@RunWith(RobolectricTestRunner.class)
public class EnrollInputActivityTest {

    /**
     * setText goes through TextView, so it works for EditText fields as well and runs their text
     * watchers just as typing would.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    @Test
    public void filledFormEnrolsAndOffersPaying() throws Exception {
        UserInfo user = freshUser();
        Activity host = host();
        EnrollInputActivity.jumpTo(host, "/uploadfiles/front.png", "/uploadfiles/back.png");
        // Only create() runs here, so the name can be typed before the main looper handles the
        // reading's reply; the remaining lifecycle steps follow after typing.
        ActivityController<EnrollInputActivity> started =
                Robolectric.buildActivity(EnrollInputActivity.class, shadowOf(host).getNextStartedActivity()).create();
        EnrollInputActivity form = started.get();
        // The ID card reading's reply lands only once the main looper runs, after this is typed;
        // the stand-in reading answers an empty name and number.
        type(form, R.id.edit_activity_enroll_input_name, "?");
        started.start().postCreate(null).resume().visible();
        // The typed "?" being replaced by an empty name shows the reply overwrote user input
        // instead of landing before it.
        Session.await(() -> text(form, R.id.edit_activity_enroll_input_name).isEmpty());
        // The phone field is filled from the logged-in user.
        assertEquals(user.getPhone(), text(form, R.id.edit_activity_enroll_input_phone));

        type(form, R.id.edit_activity_enroll_input_name, "周敏");
        // This number has 17 digits, one short of a full 18-digit ID number, so sex stays empty
        // and tapping it only brings the hint toast.
        type(form, R.id.edit_activity_enroll_input_idcard, "11010120011230002");
        assertEquals("", text(form, R.id.text_activity_enroll_input_sex));
        click(form, R.id.text_activity_enroll_input_sex);
        awaitToast("请输入正确的身份证号码即可");
        // A full 18-digit number: digits 7 to 14, 20010307, give the birth 2001-03-07, and the
        // 17th digit, 2, is even, which the form shows as female (女).
        type(form, R.id.edit_activity_enroll_input_idcard, "110101200103070024");
        assertEquals("女", text(form, R.id.text_activity_enroll_input_sex));
        assertEquals("2001-03-07", text(form, R.id.text_activity_enroll_input_birth));
        // Next is refused while no area has been chosen.
        click(form, R.id.text_activity_enroll_input_next);
        awaitToast("请选择报名地区");

        // pick always takes the first row of the picker, so these values are the first area and
        // the first licence type the server lists.
        pick(form, R.id.text_activity_enroll_input_city, EnrollCityActiviy.class, R.id.text_item_enroll_city_name);
        assertEquals("大兴区", text(form, R.id.text_activity_enroll_input_city));
        pick(form, R.id.text_activity_enroll_input_type, EnrollDriTypeActiviy.class, R.id.text_item_enroll_driver_price);
        assertEquals("C1", text(form, R.id.text_activity_enroll_input_type));
        // The form's photo slot opens the same album dialog as the ID card sides, so the step-1
        // helper uploads it here too.
        EnrollIdCardActivityTest.pickFromAlbum(form, R.id.layout_activity_enroll_input_photo);
        click(form, R.id.text_activity_enroll_input_next);
        // Waits for a MyBaseDialog in particular, because the latest dialog may still be the
        // loading dialog that pickFromAlbum waited on.
        Session.await(() -> ShadowDialog.getLatestDialog() instanceof MyBaseDialog);
        MyBaseDialog paying = (MyBaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("现在缴费", paying.getTextSure().getText().toString());
        // Confirming hands over to paying: PayFeeActiviy is started and the form finishes.
        paying.getTextSure().performClick();
        assertEquals(PayFeeActiviy.class.getName(), started(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void slotTappedDuringAnUploadGetsNoPictureFromIt() throws Exception {
        freshUser();
        Activity host = host();
        EnrollInputActivity.jumpTo(host, "/uploadfiles/front.png", "/uploadfiles/back.png");
        EnrollInputActivity form = next(host, EnrollInputActivity.class);
        // startUpload stops running the main looper once the compression toast appears, so the
        // upload's reply is still queued while the taps below happen.
        EnrollIdCardActivityTest.startUpload(form, R.id.layout_activity_enroll_input_photo);
        // while the photo uploads, the user backs out of the loading dialog and taps the form slot
        ShadowDialog.getLatestDialog().onBackPressed();
        click(form, R.id.layout_activity_enroll_input_form);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_photo_cancel).performClick();
        // Lets the queued upload reply and any other pending work run before the slots are
        // inspected.
        Session.settle();
        // the uploaded photo is loaded into its own slot only; no picture is loaded into the form slot
        assertNotNull(form.findViewById(R.id.image_activity_enroll_input_photo).getTag());
        assertNull(form.findViewById(R.id.image_activity_enroll_input_form).getTag());
    }

    @Test
    public void cameraPhotoTakenWhileTheScreenWasRecreatedLandsInItsSlot() throws Exception {
        freshUser();
        Activity host = host();
        EnrollInputActivity.jumpTo(host, "/uploadfiles/front.png", "/uploadfiles/back.png");
        // The photo slot and then the dialog's shoot button are tapped, and 4000 is the request
        // code passed to the re-created form's onActivityResult.
        EnrollInputActivity form = shootWhileRecreated(Robolectric.buildActivity(EnrollInputActivity.class,
                shadowOf(host).getNextStartedActivity()).setup(), 4000, R.id.layout_activity_enroll_input_photo, R.id.text_dialog_photo_shoot);
        awaitToast("图片压缩成功");
        // Waits for the loading dialog to close, so the upload has answered before the slot's tag
        // is checked.
        Session.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(form.findViewById(R.id.image_activity_enroll_input_photo).getTag());
    }
}
