/*
 * Tests SendContentActiviy, where a logged-in user builds a circle post from pictures or one video
 * and sends it. Album pictures are faked by writing small PNG files and returning them as MyImage
 * items; camera results are faked by writing the file the camera was asked to fill and answering
 * with no data. Each posting test types unique content, taps the toolbar's right label, waits for
 * the screen to finish, then finds its post in the first page of the circle list to check the
 * picture or video fields. Other tests cover the limit on pictures, failed compression offline and
 * the local video picker.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.response.HomeCircle;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.photo.utils.MyTakePhoto;
import com.zaltevik.coach.ui.activity.LocalVideoActivity;
import com.zaltevik.coach.ui.activity.SendContentActiviy;
import com.zaltevik.coach.ui.coach.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Posting to the circle: album or camera pictures are compressed and uploaded at once, or one video, then posted. */
@RunWith(RobolectricTestRunner.class)
public class SendContentActiviyTest {

    /**
     * Set by each test before the helpers run; openAlbum, clickInDialog and postAs all act on it.
     */
    private SendContentActiviy send;

    /**
     * Idling after the click lets the dialog's action and any posted work run before the next
     * step.
     */
    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grid "+" → (图片) → 相册: the album request this opens. */
    private Intent openAlbum(int limit) {
        GridView grid = send.findViewById(R.id.grid_activity_send_content_images);
        int last = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        shadowOf(Looper.getMainLooper()).idle();
        if (last == 0) {
            clickInDialog(R.id.text_choose_image);
        }
        clickInDialog(R.id.text_dialog_photo_album);
        Intent album = shadowOf(send).getNextStartedActivity();
        assertEquals(MyAlbumSelectActivity.class.getName(), album.getComponent().getClassName());
        // limit is read with default 0 and must equal the number of pictures still allowed, e.g. 9
        // on an empty grid.
        assertEquals(limit, album.getIntExtra("limit", 0));
        return album;
    }

    /**
     * Paths under /no/ are left unwritten to give a picture that can't be read; all others get a
     * real 40x30 PNG so compression has input.
     */
    private static Intent picked(String... paths) throws Exception {
        ArrayList<MyImage> images = new ArrayList<>();
        for (String path : paths) {
            if (!path.startsWith("/no/")) {
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(path));
            }
            images.add(new MyImage(path));
        }
        return new Intent().putParcelableArrayListExtra("images", images);
    }

    @Test
    public void pictureDeletedBeforePostingIsNotPosted() throws Exception {
        UserInfo user = Session.login();
        send = Robolectric.setupActivity(SendContentActiviy.class);
        assertEquals("发布圈子", Ui.title(send));
        String dir = send.getCacheDir() + "/";
        shadowOf(send).receiveResult(openAlbum(9), Activity.RESULT_OK, picked(dir + "a.png", dir + "b.png"));
        Ui.awaitToast("压缩成功");
        // The upload dialog is captured while showing; its hiding marks the end of the upload.
        Dialog uploading = ShadowDialog.getLatestDialog();
        Session.await(() -> !uploading.isShowing());
        GridView grid = send.findViewById(R.id.grid_activity_send_content_images);
        // Two pictures plus the "+" cell make three grid items.
        assertEquals(3, grid.getCount());

        // Deleting the first picture leaves one picture plus "+", so the next album request allows
        // 8, which is 9 minus 1.
        grid.getChildAt(0).findViewById(R.id.img_item_layout_resease_cicle_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getCount());
        openAlbum(8);

        String content = "练车日记 " + System.nanoTime();
        postAs(content);
        // Only one name appears in pic_str, so the deleted picture's upload is not posted.
        assertEquals(1, post(user, content).getPic_str().split(",").length);
    }

    /** The post of the seed coach with the content, or null. */
    private static HomeCircle post(UserInfo user, String content) throws Exception {
        for (HomeCircle post : Ui.api().getHomeCircle(user.getSign(), 1, 50).toBlocking().first().getData().getList()) {
            if (content.equals(post.getContent())) return post;
        }
        return null;
    }

    /**
     * Finishing is taken as the sign the post was accepted; callers then look it up on the server.
     */
    private void postAs(String content) throws Exception {
        Ui.type(send, R.id.edit_activity_send_content, content);
        Ui.click(send, R.id.text_toolbar_title_right);
        Session.await(send::isFinishing);
    }

    @Test
    public void cameraPictureTakenOnceThePermissionIsGrantedIsPosted() throws Exception {
        UserInfo user = Session.login();
        Session.useAppStorage();
        send = Robolectric.setupActivity(SendContentActiviy.class);
        GridView grid = send.findViewById(R.id.grid_activity_send_content_images);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        clickInDialog(R.id.text_choose_image);
        clickInDialog(R.id.text_dialog_photo_shoot);
        // the first tap only asks for the permissions; granting them opens the camera
        String[] asked = shadowOf(send).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(send).getNextStartedActivity().getAction());
        shadowOf(send.getApplication()).grantPermissions(asked);
        // The grant array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every asked
        // permission counts as granted; 2000 is the request code passed back.
        send.onRequestPermissionsResult(2000, asked, new int[asked.length]);
        ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT must be set, since the picture is read from that location rather than from
        // result data.
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera writes the picture where it was asked to
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(AppConfig.IAMGE + "temp.jpg"));
        // Null data: the screen must find the picture through the path it handed the camera.
        shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Ui.awaitToast("压缩成功");
        Session.settle();
        String content = "拍照 " + System.nanoTime();
        postAs(content);
        assertTrue(post(user, content).getPic_str().contains("/uploadfiles/"));
        // the finished screen is no longer held for the camera
        assertNull(MyTakePhoto.act);
    }

    @Test
    public void localVideoIsPostedWithItsThumbnail() throws Exception {
        UserInfo user = Session.login();
        send = Robolectric.setupActivity(SendContentActiviy.class);
        // The clip is empty; only its path matters, because its decoded frame is supplied through
        // ShadowMediaMetadataRetriever.
        File clip = new File(send.getCacheDir(), "lesson.mp4");
        clip.createNewFile();
        // the first frame of the clip, as the media framework would decode it
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 1,
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        GridView grid = send.findViewById(R.id.grid_activity_send_content_images);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        clickInDialog(R.id.text_choose_video);
        clickInDialog(R.id.text_dialog_photo_album);
        // Choosing video and then album must open LocalVideoActivity rather than the picture
        // album.
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), pick.getComponent().getClassName());
        // The result carries the path under video_path inside a video_bundle extra, the same shape
        // LocalVideoActivity returns in the picker test below.
        Bundle video = new Bundle();
        video.putString("video_path", clip.getPath());
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("video_bundle", video));
        // The video area becoming visible shows the clip was accepted before posting.
        assertEquals(View.VISIBLE, send.findViewById(R.id.layout_activity_input_record_video).getVisibility());
        String content = "视频 " + System.nanoTime();
        postAs(content);
        HomeCircle posted = post(user, content);
        // A video post must carry both the .mp4 and an uploaded thumbnail picture.
        assertTrue(posted.getVideo_str().endsWith(".mp4") && posted.getPic_str().contains("/uploadfiles/"));
    }

    @Test
    public void videoRecordedIntoTheGivenFileIsPostedThoughTheCameraReturnsNoData() throws Exception {
        UserInfo user = Session.login();
        Session.useAppStorage();
        send = Robolectric.setupActivity(SendContentActiviy.class);
        GridView grid = send.findViewById(R.id.grid_activity_send_content_images);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        clickInDialog(R.id.text_choose_video);
        clickInDialog(R.id.text_dialog_photo_shoot);
        ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // the camera records into the file it was given and answers without data
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The recorded file is placed in AppConfig.SDKA under the name the output URI ends with;
        // createNewFile returning true shows no such file existed yet.
        File recorded = new File(AppConfig.SDKA, output.getLastPathSegment());
        assertTrue(recorded.createNewFile());
        // its first frame, as the media framework would decode it
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(recorded.getPath()), 1,
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // Null data again: the screen must fall back to the file it named in EXTRA_OUTPUT.
        shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, send.findViewById(R.id.layout_activity_input_record_video).getVisibility());
        String content = "录像 " + System.nanoTime();
        postAs(content);
        assertTrue(post(user, content).getVideo_str().endsWith(".mp4"));
    }

    @Test
    public void albumResultsThatGiveNoPictureAreNotReportedAsCompressed() throws Exception {
        Session.login();
        send = Robolectric.setupActivity(SendContentActiviy.class);
        Intent album = openAlbum(9);
        // RESULT_OK without data must not fall through to the camera branch
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was picked, so no compression may begin.
        assertFalse(ShadowToast.showedToast("正在压缩"));

        // offline, so the unreadable original is not uploaded after the failure
        shadowOf((ConnectivityManager) send.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The unwritten /no/ path makes compression fail.
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, picked("/no/such/picture.png"));
        Ui.awaitToast("压缩失败");
        // Compression started and failed without reporting success, and the latest toast is the
        // network error, so no upload was attempted.
        assertTrue(ShadowToast.showedToast("正在压缩"));
        assertFalse(ShadowToast.showedToast("压缩成功"));
        assertEquals(send.getString(R.string.NetException), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localVideoPickerReturnsTheTappedVideo() throws Exception {
        // Two files in AppConfig.SDKA, but the picker must list only the .mp4, hence the wait for
        // exactly one row.
        File video = new File(AppConfig.SDKA, "clip.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        new File(AppConfig.SDKA, "note.txt").createNewFile();
        LocalVideoActivity picker = Robolectric.setupActivity(LocalVideoActivity.class);
        assertEquals("本地视频", Ui.title(picker));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        Session.await(() -> list.getChildCount() == 1);
        // Tapping the thumbnail must return that video's absolute path and finish the picker.
        list.getChildAt(0).findViewById(R.id.image_item_local_video).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(video.getAbsolutePath(),
                shadowOf(picker).getResultIntent().getBundleExtra("video_bundle").getString("video_path"));
    }

    @Test
    public void cameraPictureTakenWhileTheScreenWasRecreatedIsPosted() throws Exception {
        UserInfo user = Session.login();
        // The controller is kept so the helper can recreate this screen mid-shot; it returns the
        // new instance, from which the post is sent.
        ActivityController<SendContentActiviy> screen = Robolectric.buildActivity(SendContentActiviy.class).setup();
        GridView grid = screen.get().findViewById(R.id.grid_activity_send_content_images);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        send = Screen.shootWhileRecreated(screen, 2000, R.id.text_choose_image, R.id.text_dialog_photo_shoot);
        Ui.awaitToast("压缩成功");
        Session.settle();
        String content = "重建后拍照 " + System.nanoTime();
        postAs(content);
        assertTrue(post(user, content).getPic_str().contains("/uploadfiles/"));
    }

    @Test
    public void picturesStillCompressingOrUploadingCountTowardsTheNine() throws Exception {
        Session.login();
        send = Robolectric.setupActivity(SendContentActiviy.class);
        String dir = send.getCacheDir() + "/";
        // These two pictures are still being compressed or uploaded when "+" is tapped again.
        shadowOf(send).receiveResult(openAlbum(9), Activity.RESULT_OK, picked(dir + "c.png", dir + "d.png"));
        // "+" tapped again before those two are uploaded
        GridView grid = send.findViewById(R.id.grid_activity_send_content_images);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Here the source dialog opens directly, without the picture-or-video chooser that an
        // empty grid shows first.
        clickInDialog(R.id.text_dialog_photo_album);
        // 7 is 9 minus the two pictures still in progress, so pending pictures already count
        // against the limit.
        assertEquals(7, shadowOf(send).getNextStartedActivity().getIntExtra("limit", 0));
    }
}
