/*
 * Checks screens that render what they are handed, starting each one from a plain host Activity
 * and rebuilding the intent it launched. started takes the host's next started intent, asserts its
 * target class and runs that activity through setup, so each jumpTo is followed by one started
 * call of the matching type. Notice detail and video play are also recreated through
 * afterProcessDeath with the extra key each keeps, to show their data survives. The share test
 * logs in, waits for content loaded for that user, then opens the share sheet and expects a
 * failure toast from the friend button.
 */
package com.zaltevik.coach.ui;

import static com.zaltevik.coach.ui.coach.CoachPageActiviyTest.afterProcessDeath;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.response.HomeNotice;
import com.zaltevik.coach.ui.activity.AAATestActiviy;
import com.zaltevik.coach.ui.activity.AboutActiviy;
import com.zaltevik.coach.ui.activity.coach.PartnerListActiviy;
import com.zaltevik.coach.ui.activity.NoticeDetailActiviy;
import com.zaltevik.coach.ui.activity.ShareActiviy;
import com.zaltevik.coach.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Screens that show what they are handed: about, partner and test pages, notice detail, video play, share. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own host with an empty
     * queue of started intents.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);

    /**
     * The component name is asserted before building, so a jumpTo that opened the wrong screen
     * fails here with a clear message.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutShowsTheVersion() {
        // The label passed to jumpTo is not what gets checked; the screen sets its own title.
        AboutActiviy.jumpTo(host, "设置");
        AboutActiviy about = started(AboutActiviy.class);
        assertEquals("版本信息", Ui.title(about));
        assertEquals("1.0", Ui.text(about, R.id.text_activity_about_ver));
    }

    @Test
    public void partnerAndTestScreensShowTheirPage() {
        PartnerListActiviy.jumpTo(host);
        PartnerListActiviy partner = started(PartnerListActiviy.class);
        assertEquals("预约陪练", Ui.title(partner));
        // This second jumpTo comes after started has taken the first intent, so the next started
        // call sees only the test screen's intent.
        AAATestActiviy.jumpTo(host, "测试");
        assertEquals("测试", Ui.title(started(AAATestActiviy.class)));
    }

    @Test
    public void noticeDetailShowsTheNotice() {
        // regdate is given in seconds; the expected time below multiplies it by 1000 to get
        // milliseconds.
        NoticeDetailActiviy.jumpTo(host, new Gson().fromJson(
                "{title:'停训通知',regdate:'1700000000',content:'明天停训一天',pic:''}", HomeNotice.class));
        NoticeDetailActiviy detail = started(NoticeDetailActiviy.class);
        assertEquals("通知详情", Ui.title(detail));
        assertEquals("停训通知", Ui.text(detail, R.id.text_notice_detail_title));
        // The expected string is built from the same instant in the test JVM's default time zone,
        // so it matches only if the screen formats in that zone too.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L)),
                Ui.text(detail, R.id.text_notice_detail_time));
        assertEquals("明天停训一天", Ui.text(detail, R.id.text_notice_detail_content));
    }

    @Test
    public void noticeDetailComesBackAfterTheProcessIsKilled() throws Exception {
        NoticeDetailActiviy.jumpTo(host, new Gson().fromJson(
                "{title:'停训通知',regdate:'1700000000',content:'明天停训一天',pic:''}", HomeNotice.class));
        // "notice" is the key the recreated screen must restore its notice from; title and content
        // must survive the rebuild.
        NoticeDetailActiviy detail = afterProcessDeath(started(NoticeDetailActiviy.class), "notice");
        assertEquals("停训通知", Ui.text(detail, R.id.text_notice_detail_title));
        assertEquals("明天停训一天", Ui.text(detail, R.id.text_notice_detail_content));
    }

    @Test
    public void videoPlayComesBackAfterTheProcessIsKilled() throws Exception {
        VideoPlayActivity.jumpTo(host, "/uploadfiles/7.mp4");
        // After recreation under the "videoPath" key, the video URI must still be FILE_URL
        // followed by the uploaded path.
        VideoPlayActivity play = afterProcessDeath(started(VideoPlayActivity.class), "videoPath");
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
        assertEquals(AppConfig.FILE_URL + "/uploadfiles/7.mp4", video.getVideoURIString());
    }

    @Test
    public void uploadedVideoPlaysFromTheFileHostAndClosesAtTheEnd() {
        VideoPlayActivity.jumpTo(host, "/uploadfiles/7.mp4");
        VideoPlayActivity play = started(VideoPlayActivity.class);
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
        assertEquals(AppConfig.FILE_URL + "/uploadfiles/7.mp4", video.getVideoURIString());
        // Completion is fired directly with a null player, and the screen must finish on it.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }

    @Test
    public void shareButtonOpensTheShareSheet() throws Exception {
        Session.login();
        ShareActiviy.jumpTo(host, "乐分享");
        ShareActiviy share = started(ShareActiviy.class);
        assertEquals("乐分享", Ui.title(share));
        // The share text is loaded asynchronously, so the test waits for its known opening line
        // before checking the rest.
        Session.await(() -> Ui.text(share, R.id.text_share_content).startsWith("一起来学车吧\n"));
        assertTrue(Ui.text(share, R.id.text_share_content).contains("教练邀请你学车"));
        Ui.click(share, R.id.text_share_button);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must both be showing and display its circle option before the friend option is
        // tried.
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.text_dialog_share_circle).isShown());
        // the link goes to the WeChat SDK, which refuses it without the WeChat app
        sheet.findViewById(R.id.text_dialog_base_friend).performClick();
        // The failure toast is awaited because the SDK's refusal may come back after the click
        // returns.
        Ui.awaitToast("分享失败");
    }
}
