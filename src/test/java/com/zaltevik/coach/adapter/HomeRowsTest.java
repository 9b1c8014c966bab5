/*
 * Drives the home fragment's tiles, banner and notice list, and the circle feed of the third tab,
 * against the stub backend. Every test logs a user in first. Most then host the screen and wait
 * for rows through RowTest's helpers, tap a tile, a banner page or a feed row, and check the
 * toast, enrolment dialog or started activity that results. Started intents are consumed as they
 * are checked through page or next, so each check reads only the intent its own tap produced.
 */
package com.zaltevik.coach.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.response.HomeCircle;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.VideoPlayActivity;
import com.zaltevik.coach.ui.activity.enroll.EnrollNoticeActiviy;
import com.zaltevik.coach.ui.fragment.FirstFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home rows: the tiles and the banner of the home fragment, and the circle feed (third tab). */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest extends RowTest {

    /**
     * Hosts FirstFragment in a plain activity and waits until its list shows any row, so the tests
     * below start on a loaded home.
     */
    private static Activity home() throws Exception {
        Activity host = host(new FirstFragment());
        Session.await(() -> rowNow(list(host), "") != null);
        return host;
    }

    /** Taps the tile and waits until it shows a toast, the enrolment dialog or a page. */
    private static void tap(Activity home, String tile) throws Exception {
        // Clears the latest toast so the wait below cannot succeed on a toast left by an earlier
        // tap.
        ShadowToast.reset();
        row((RecyclerView) home.findViewById(R.id.recyclerView_fragment_home_head_module), tile).performClick();
        // The outcome of a tap may follow a backend reply, so the looper runs until one of the
        // three results shows.
        Session.await(() -> ShadowToast.getLatestToast() != null || shadowOf(home).peekNextStartedActivity() != null
                || dialog() != null);
    }

    /** The enrolment dialog while it shows, or null. */
    private static Dialog dialog() {
        // ShadowDialog lists dialogs shown during the test; isShowing skips those no longer on
        // screen, and the content id picks the enrolment dialog out of any others.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.text_dialog_base_content) != null) {
                return shown;
            }
        }
        return null;
    }

    private static String dialogText(int id) {
        // dialog() returns null when no enrolment dialog shows, so this then throws and fails the
        // test.
        return text(dialog().getWindow().getDecorView(), id);
    }

    private static String page(Activity home) {
        Intent page = shadowOf(home).getNextStartedActivity();
        return page.getComponent().getShortClassName() + " " + page.getStringExtra("title") + " " + page.getStringExtra("url");
    }

    @Test
    public void tilesOpenTheirPages() throws Exception {
        Session.login();
        Activity home = home();
        // Each pair holds a tile name and the url its web page should load.
        String[][] web = {{"学车指南", "www.baidu.com"}, {"在线学堂", "www.163.com"}, {"预约考试", "www.sina.com"}};
        // Each tap consumes its own intent through page, so the next tile's check cannot see an
        // earlier page.
        for (String[] tile : web) {
            tap(home, tile[0]);
            assertEquals(".ui.activity.WebviewActivity " + tile[0] + " " + tile[1], page(home));
        }
        tap(home, "乐分享");
        // next builds the started screen, so these two tiles are checked by the toolbar title of
        // the page they open.
        assertEquals("乐分享", title(next(home)));
        tap(home, "在线缴费");
        assertEquals("在线缴费", title(next(home)));

        // The seed coach never enrolled: the enrol and the booking tiles lead to the notice.
        tap(home, "报名中心");
        assertEquals(EnrollNoticeActiviy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, "预约教练");
        // The booking tile both toasts and starts the notice screen; the toast and the intent are
        // checked one after the other.
        assertEquals("您还没有报名，请先报名，才能预约教练", ShadowToast.getTextOfLatestToast());
        assertEquals(EnrollNoticeActiviy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enrolAndBookingTilesFollowTheEnrolment() throws Exception {
        // A fresh phone gives a new user, and the enroll call below gives it an enrolment before
        // the home loads.
        String sign = login(freshPhone()).getSign();
        api().enroll(sign, "13600000000", "", "", "张三", "男", "2000-01-01", "110115200001010011", "1", "1",
                "", "", "").toBlocking().first();
        Activity home = home();
        tap(home, "报名中心");
        assertEquals("您已经成功报过驾校了，是否立即去缴费?", dialogText(R.id.text_dialog_base_content));
        assertEquals("稍后再缴", dialogText(R.id.text_dialog_base_cancle));
        // Confirming the dialog opens the fee page, and its price text is checked as the page
        // shows it.
        dialog().findViewById(R.id.text_dialog_base_sure).performClick();
        Activity pay = next(home);
        assertEquals("报名缴费", title(pay));
        assertEquals("￥3800", text(pay, R.id.text_activity_pay_fee_price));
        tap(home, "预约陪练");
        assertEquals("请先去缴费", ShadowToast.getTextOfLatestToast());

        // login changes the stored user while the same home stays open; the taps below then answer
        // from this user's state.
        login("13900000014");
        tap(home, "报名中心");
        assertEquals("缴费成功,等待审核", dialogText(R.id.text_dialog_base_content));
        dialog().findViewById(R.id.text_dialog_base_cancle).performClick();
        tap(home, "预约教练");
        assertEquals("请等待审核", ShadowToast.getTextOfLatestToast());

        login("13900000011");
        tap(home, "预约陪练");
        assertEquals("预约陪练", title(next(home)));
        tap(home, "报名中心");
        assertEquals("缴费成功,审核成功", dialogText(R.id.text_dialog_base_content));
    }

    @Test
    public void eachLookupAnswersTheTileThatAsked() throws Exception {
        String sign = login(freshPhone()).getSign();
        api().enroll(sign, "13600000000", "", "", "张三", "男", "2000-01-01", "110115200001010011", "1", "1",
                "", "", "").toBlocking().first();
        // Both row views are taken first and tapped back to back without a wait, so the two tiles'
        // lookups are in flight together.
        RecyclerView tiles = home().findViewById(R.id.recyclerView_fragment_home_head_module);
        View enrol = row(tiles, "报名中心"), coach = row(tiles, "预约教练");
        // the booking tile is tapped before the enrol tile's lookup has answered
        enrol.performClick();
        coach.performClick();
        // settle waits until no HTTP call runs and every reply is delivered. The asserts then
        // check that the booking tile got its toast and the enrol tile its dialog, with neither
        // reply going to the other tile.
        Session.settle();
        assertEquals("请先去缴费", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog());
    }

    @Test
    public void bannerOpensLinkAdsOnly() throws Exception {
        Session.login();
        Activity home = home();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Two children mean both banner ads are bound; the first carries a link, the second, as
        // the asserts show, starts nothing.
        Session.await(() -> pager.getChildCount() == 2);
        pager.getChildAt(0).performClick();
        // The expected url is built on AppConfig.BASE_URL, so it follows whatever base the config
        // holds.
        assertEquals(".ui.activity.WebviewActivity 广告信息 " + AppConfig.BASE_URL + "Home/Notice/get_details/noticeid/1", page(home));
        pager.getChildAt(1).performClick();
        // A null next intent shows that the second ad's click started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noticesOfTheNextPageJoinTheFirstPage() throws Exception {
        Session.login();
        RecyclerView list = list(home());
        // the header and the first ten of the twelve notices
        Session.await(() -> list.getAdapter().getItemCount() == 11);
        // A 480x800 measure and layout give the list a real viewport; the scroll far past its end
        // then makes the list ask for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        // Thirteen items: the header and all twelve notices, so the two notices of the second page
        // have joined the first ten.
        Session.await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void bannerStopsTurningOnceTheHomeIsGone() throws Exception {
        Session.login();
        AppCompatActivity host = (AppCompatActivity) home();
        ViewPager pager = host.findViewById(R.id.viewpager);
        Session.await(() -> pager.getChildCount() == 2);
        // commitNow removes the home fragment at once, before the banner's next turn is due.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        int shown = pager.getCurrentItem();
        // the banner turns every five seconds while the home is shown
        Thread.sleep(6000);
        // Idling after the real sleep runs anything the banner posted in that time; the current
        // item must be unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, pager.getCurrentItem());
    }

    /**
     * Selects the third bottom tab, then waits until the list found by that id carries a
     * HomeCircleAdapter.
     */
    private static RecyclerView feed(MainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.navigation_home_third);
        Session.await(() -> list(main).getAdapter() instanceof HomeCircleAdapter);
        return list(main);
    }

    @Test
    public void rowsShowAuthorThumbsCommentsAndPhotos() throws Exception {
        Session.login();
        MainActivity main = start(MainActivity.class);
        RecyclerView feed = feed(main);
        View student = row(feed, "今天科目二倒车入库终于练顺了！");
        assertEquals("刘洋(学员)", text(student, R.id.text_item_fragment_home_circle_name));
        // Another user's post shows blank text in place of the delete label.
        assertEquals("  ", text(student, R.id.text_item_fragment_home_circle_delete));
        // contains is used because the thumb line may hold more than the names.
        assertTrue(text(student, R.id.text_item_home_circle_thumb_person).contains("王建国,陈静"));
        assertNotNull(find(student, "王建国:继续加油！"));

        View own = row(feed, "这周六上午还有空位");
        assertEquals("王建国(教练)", text(own, R.id.text_item_fragment_home_circle_name));
        assertEquals("删除", text(own, R.id.text_item_fragment_home_circle_delete));
        // A post with no thumbs hides its thumb line.
        assertEquals(View.GONE, own.findViewById(R.id.text_item_home_circle_thumb_person).getVisibility());
        // The second photo opens the preview at that photo.
        GridView photos = own.findViewById(R.id.grid_item_fragment_home_circle_photos);
        photos.getChildAt(1).findViewById(R.id.base_image_view).performClick();
        // The preview is a platform DialogFragment added by a pending transaction, so that
        // transaction is run before the lookup by tag.
        main.getFragmentManager().executePendingTransactions();
        DialogFragment preview = (DialogFragment) main.getFragmentManager().findFragmentByTag("PrevieViewpagerDialog");
        assertEquals(2, preview.getArguments().getStringArrayList("ImageList").size());
        // The index reads position plus one over the count: the second of two photos gives "2/2".
        assertEquals("2/2", text(preview.getView(), R.id.base_text_preview_index));
    }

    @Test
    public void videoPostPlaysAndOnlyOwnPostsDelete() throws Exception {
        Session.login();
        Activity host = host();
        Gson gson = new Gson();
        // Two posts built by Gson: "a" by user 1 of type 2 with no media, and "b" by user 9 of
        // type 3 with a picture and a video path.
        List<HomeCircle> posts = Arrays.asList(
                gson.fromJson("{zonelogid:'a',userid:'1',type:'2',name:'王',pic_str:'',video_str:''}", HomeCircle.class),
                gson.fromJson("{zonelogid:'b',userid:'9',type:'3',name:'李',pic_str:'/v.jpg',video_str:'/v.mp4'}", HomeCircle.class));
        List<String> deleted = new ArrayList<>();
        // The adapter is bound by hand, not through a list, so one holder can be rebound to the
        // second post.
        HomeCircleAdapter adapter = new HomeCircleAdapter(host, posts);
        adapter.setClickLister(new HomeCircleAdapter.OnDeletThumbCommentClickLister() {
            public void onDeletClick(String zonelogid, int position) {
                deleted.add(zonelogid + position);
            }

            public void onThumbClick(String zonelogid, int position) {
            }

            public void onCommentClick(String zonelogid, int position) {
            }
        });
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        HomeCircleAdapter.HomeCircleHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        // The listener records zonelogid plus position, so a delete click on post "a" at position
        // 0 records "a0".
        holder.itemView.findViewById(R.id.text_item_fragment_home_circle_delete).performClick();
        // The same row reused for another user's video post: no delete, the video plays.
        adapter.bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.text_item_fragment_home_circle_delete).performClick();
        // Only "a0" is recorded: after the rebind to post "b", a delete click on the same row
        // passes nothing on.
        assertEquals("[a0]", deleted.toString());
        assertEquals("李()", text(holder.itemView, R.id.text_item_fragment_home_circle_name));
        // The same holder showed post "a" first, so this checks that rebinding hides the photo
        // grid for the video post.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.grid_item_fragment_home_circle_photos).getVisibility());
        holder.itemView.findViewById(R.id.layout_item_fragment_home_circle_video).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
