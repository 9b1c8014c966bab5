package com.zaltevik.coach.ui.enroll;

import static com.zaltevik.coach.ui.coach.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.ui.activity.enroll.EnrollIdCardActivity;
import com.zaltevik.coach.ui.activity.enroll.EnrollInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** 报名中心 step 1: both sides of the ID card are picked and uploaded, then the form opens. */
@RunWith(RobolectricTestRunner.class)
public class EnrollIdCardActivityTest {

    /** Picks a small PNG from the album for one photo and waits until its upload has answered. */
    static void pickFromAlbum(Activity screen, int photo) throws Exception {
        startUpload(screen, photo);
        // The upload shows the loading dialog until it is answered.
        Session.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a small PNG from the album for one photo and runs the app only until its upload is sent. */
    static void startUpload(Activity screen, int photo) throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowToast.reset();
        click(screen, photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_photo_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, album.intent.getIntExtra("limit", 0));
        ArrayList<MyImage> images = new ArrayList<>();
        images.add(new MyImage(png.getPath()));
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        // one main-thread task at a time, so the upload's reply is not handled yet
        for (int i = 0; i < 500 && !ShadowToast.showedToast("图片压缩成功"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ShadowToast.showedToast("图片压缩成功"));
    }

    @Test
    public void uploadedSidesOpenTheForm() throws Exception {
        freshUser();
        EnrollIdCardActivity screen = open(EnrollIdCardActivity.class);
        assertEquals("报名中心", title(screen));
        // an album result without pictures is not taken for a photo from the camera
        click(screen, R.id.image_activity_enroll_center_font);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_photo_album).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertFalse(ShadowToast.showedToast("图片正在压缩"));
        pickFromAlbum(screen, R.id.image_activity_enroll_center_font);
        click(screen, R.id.text_activity_enroll_center_next);
        assertEquals("身份证照片还没有上传", ShadowToast.getTextOfLatestToast());

        pickFromAlbum(screen, R.id.text_activity_enroll_center_back);
        click(screen, R.id.text_activity_enroll_center_next);
        assertEquals(EnrollInputActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sideTappedDuringAnUploadLeavesThatUploadToItsOwnSide() throws Exception {
        freshUser();
        EnrollIdCardActivity screen = open(EnrollIdCardActivity.class);
        startUpload(screen, R.id.image_activity_enroll_center_font);
        // while the front uploads, the user backs out of the loading dialog and taps the back side
        ShadowDialog.getLatestDialog().onBackPressed();
        click(screen, R.id.text_activity_enroll_center_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_photo_cancel).performClick();
        Session.settle();
        pickFromAlbum(screen, R.id.text_activity_enroll_center_back);
        click(screen, R.id.text_activity_enroll_center_next);
        assertFalse(ShadowToast.showedToast("身份证照片还没有上传"));
        assertEquals(EnrollInputActivity.class.getName(), started(screen));
    }

    @Test
    public void cameraShotTakenWhileTheScreenWasRecreatedIsUploadedForItsSide() throws Exception {
        freshUser();
        EnrollIdCardActivity screen = shootWhileRecreated(Robolectric.buildActivity(EnrollIdCardActivity.class).setup(), 2000,
                R.id.image_activity_enroll_center_font, R.id.text_dialog_photo_shoot);
        Session.await(() -> ShadowToast.showedToast("图片压缩成功") && !ShadowDialog.getLatestDialog().isShowing());
        pickFromAlbum(screen, R.id.text_activity_enroll_center_back);
        click(screen, R.id.text_activity_enroll_center_next);
        assertEquals(EnrollInputActivity.class.getName(), started(screen));
    }
}
