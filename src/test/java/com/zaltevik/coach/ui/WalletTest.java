/*
 * Robolectric tests drive the wallet, withdrawal record and pay fee screens against the stub
 * backend, then check the screens and, where money moves, what the API reports afterwards. Tests
 * that withdraw log in coaches other than the seed coach, each with its own phone, so a balance or
 * record count read by one test is not shifted by another. The pay tests store their screen in the
 * shared pay field that payToast and checked read, so each pay test must assign it before calling
 * either helper. Amounts travel as fen strings and are shown in yuan through
 * StringUtils.fenToYuan.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.response.MyDiscount;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.my.MyDiscountActiviy;
import com.zaltevik.coach.ui.activity.pay.PayFeeActiviy;
import com.zaltevik.coach.ui.activity.wallet.BuyRecordActiviy;
import com.zaltevik.coach.ui.activity.wallet.MyWalletActiviy;
import com.zaltevik.coach.ui.activity.wallet.WithdrawActiviy;
import com.zaltevik.coach.ui.coach.Screen;
import com.zaltevik.coach.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet: balance, withdrawal records, a withdrawal; and the pay fee screen (paying itself is not wired). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Assigned by each pay test; payToast and checked dereference it, so they work only after that
     * assignment.
     */
    private PayFeeActiviy pay;

    /**
     * Taps the pay button and returns the newest toast, whose text reflects the payment method and
     * voucher chosen so far.
     */
    private String payToast() {
        Ui.click(pay, R.id.text_activity_pay_fee_to_pay);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A payment method counts as chosen when its mark view is visible.
     */
    private boolean checked(int id) {
        return pay.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withdrawFromTheWalletChecksTheBalanceThenApplies() throws Exception {
        // not the seed coach, whose balance other tests may read
        UserInfo user = Session.login("13800000001", "123456");
        MyWalletActiviy wallet = Robolectric.setupActivity(MyWalletActiviy.class);
        assertEquals("我的钱包", Ui.title(wallet));
        // The balance arrives after a reply, so the test waits until the shown text equals the
        // yuan form of the logged-in user's fen balance.
        Session.await(() -> StringUtils.fenToYuan(user.getMoney()).equals(Ui.text(wallet, R.id.text_activity_my_wallet_balance)));
        Ui.click(wallet, R.id.text_activity_my_wallet_record);
        // getNextStartedActivity removes the intent it returns, so the call after the withdraw
        // click sees only the withdrawal screen's intent.
        assertEquals(BuyRecordActiviy.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        Ui.click(wallet, R.id.text_activity_my_wallet_withdraw);
        WithdrawActiviy withdraw = Robolectric.buildActivity(WithdrawActiviy.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertEquals("提现申请", Ui.title(withdraw));
        assertEquals("￥" + StringUtils.fenToYuan(user.getMoney()), Ui.text(withdraw, R.id.text_activity_enroll_center_balance));

        // An amount far above the balance must be refused with a toast, leaving the screen open
        // for the second try.
        Ui.type(withdraw, R.id.edit_activity_enroll_center_sum, "100000000");
        Ui.click(withdraw, R.id.text_activity_enroll_center_next);
        Ui.awaitToast("提现的金额不能大于余额");
        // sent as whole fen: 0.30 yuan is 30 fen
        Ui.type(withdraw, R.id.edit_activity_enroll_center_sum, "0.30");
        Ui.click(withdraw, R.id.text_activity_enroll_center_next);
        // The screen finishing is the sign that the application was accepted.
        Session.await(withdraw::isFinishing);
        String money = Ui.api().getUserDetailBySign(user.getSign()).toBlocking().first().getData().getMoney();
        // The balance is read back from the API; a starting balance of 5000 fen, for example, must
        // now be 4970.
        assertEquals(Long.parseLong(user.getMoney()) - 30, Long.parseLong(money));
    }

    @Test
    public void recordsListTheWithdrawalsOnceAfterRefresh() throws Exception {
        UserInfo user = Session.login();
        // The expected count comes straight from the API's first page of ten, so it matches
        // whatever earlier withdrawals left behind.
        int expected = Ui.api().getBuyRecord(user.getSign(), 1, 10).toBlocking().first().getData().getList().size();
        BuyRecordActiviy records = Robolectric.setupActivity(BuyRecordActiviy.class);
        assertEquals("提现记录", Ui.title(records));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        Session.await(() -> list.getChildCount() == expected);
        records.onRefresh();
        // onRefresh shows a loading dialog; waiting until it closes means the refreshed reply has
        // been applied.
        Dialog loading = ShadowDialog.getLatestDialog();
        Session.await(() -> !loading.isShowing());
        // The refresh must replace the list rather than append to it: 3 records stay 3, not 6.
        assertEquals(expected, list.getAdapter().getItemCount());
    }

    /** Logs the coach in and applies for one withdrawal more than a page holds; answers how many records the coach has. */
    private static int withdrawPastOnePage(String phone) throws Exception {
        UserInfo user = Session.login(phone, "123456");
        // Applies with amounts of 1 to PAGE_SIZE + 1 fen, one record more than the first page
        // holds, so a second page has to be loaded.
        for (int fen = 1; fen <= AppConfig.PAGE_SIZE + 1; fen++) {
            Ui.api().sendWithdrawApply(user.getSign(), String.valueOf(fen), "提现").toBlocking().first();
        }
        // The stub keeps its users for the whole JVM, so the count is read back instead of
        // assumed; one page of 100 covers every record up to that size.
        return Ui.api().getBuyRecord(user.getSign(), 1, 100).toBlocking().first().getData().getList().size();
    }

    @Test
    public void recordsComeBackFromTheSecondPageWithEachWithdrawalOnce() throws Exception {
        // not the seed coach, whose records the test above counts
        int all = withdrawPastOnePage("13800000001");
        ActivityController<BuyRecordActiviy> shown = Robolectric.buildActivity(BuyRecordActiviy.class).setup();
        RecyclerView list = shown.get().findViewById(R.id.recyclerView);
        // The first load must stop at exactly one page.
        Session.await(() -> list.getAdapter().getItemCount() == AppConfig.PAGE_SIZE);
        Screen.scrollToEnd(list);
        // Scrolling to the end loads the rest, and the list must then hold every record once, with
        // none duplicated by the append.
        Session.await(() -> list.getAdapter().getItemCount() == all);
        // left and opened again, the list starts over from the first page
        shown.pause().stop().restart().start().resume();
        Session.settle();
        // After the restart the list holds only the first page again.
        assertEquals(AppConfig.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void recordsBackAtTheTopKeepTheFirstPageWhenTheNextOneArrivesLate() throws Exception {
        // a coach of its own, so the test above keeps its two pages
        int all = withdrawPastOnePage("13800000002");
        RecyclerView list = Robolectric.setupActivity(BuyRecordActiviy.class).findViewById(R.id.recyclerView);
        Session.await(() -> list.getAdapter().getItemCount() == AppConfig.PAGE_SIZE);
        // down to the end, then back to the top offline (no reload sent) before the next page is in
        Screen.scrollToEnd(list);
        // Clearing the active network info makes the device look offline, so the scroll back up
        // cannot send a reload that would replace the list.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A scroll far larger than the list reaches the top whatever the row heights.
        list.scrollBy(0, -100000);
        Session.settle();
        // The second page, arriving after the user is back at the top, must still be appended to
        // the first, giving every record.
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void payFeeKeepsItsPriceWhenTheScreenIsTurned() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The price is passed as the string "200" together with the title.
        PayFeeActiviy.jumpTo(host, "报名缴费", "200");
        // recreate() rebuilds the screen as a rotation would, so the price must survive without
        // the original instance.
        pay = Robolectric.buildActivity(PayFeeActiviy.class, shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        assertEquals("￥200", Ui.text(pay, R.id.text_activity_pay_fee_price));
        Ui.click(pay, R.id.layout_activity_pay_fee_chat);
        assertEquals("微信支付200", payToast());
    }

    @Test
    public void voucherAndMethodMakeTheAmountToPay() throws Exception {
        Session.login();
        Activity host = Robolectric.setupActivity(Activity.class);
        PayFeeActiviy.jumpTo(host, "报名缴费", "200");
        pay = Robolectric.buildActivity(PayFeeActiviy.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("报名缴费", Ui.title(pay));
        assertEquals("￥200", Ui.text(pay, R.id.text_activity_pay_fee_price));
        // With no method chosen, paying only asks for one.
        assertEquals("请选择支付的方式", payToast());
        Ui.click(pay, R.id.layout_activity_pay_fee_chat);
        assertEquals("微信支付200", payToast());
        Ui.click(pay, R.id.layout_activity_pay_fee_zhi);
        // Choosing one method clears the other's mark.
        assertFalse(checked(R.id.image_activity_pay_fee_chat));
        assertTrue(checked(R.id.text_activity_pay_fee_zhi));

        Ui.click(pay, R.id.text_activity_pay_fee_voucher);
        // The voucher screen's intent is kept, because receiveResult below must be given the same
        // intent to deliver its result.
        Intent voucher = shadowOf(pay).getNextStartedActivity();
        MyDiscountActiviy discounts = Robolectric.buildActivity(MyDiscountActiviy.class, voucher).setup().get();
        RecyclerView list = discounts.findViewById(R.id.recyclerView);
        Session.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.layout_item_activity_my_discount_parent).performClick();
        Intent result = shadowOf(discounts).getResultIntent();
        // The voucher screen's result code and intent are handed back to the pay screen by hand,
        // as the system would on return.
        shadowOf(pay).receiveResult(voucher, shadowOf(discounts).getResultCode(), result);
        String money = ((MyDiscount) result.getParcelableExtra("redbag")).getMoney();
        assertEquals("￥" + StringUtils.fenToYuan(money), Ui.text(pay, R.id.text_activity_pay_fee_voucher));
        // The voucher's fen amount is turned into whole yuan by dividing by 100: a 500 fen
        // voucher, for example, would give 支付宝支付195.
        assertEquals("支付宝支付" + (200 - Long.parseLong(money) / 100), payToast());
    }

    @Test
    public void aVoucherWithCentsIsTakenOffWithItsCents() throws Exception {
        // this coach's one voucher is 1050 fen
        Session.login("13800000001", "123456");
        Activity host = Robolectric.setupActivity(Activity.class);
        PayFeeActiviy.jumpTo(host, "报名缴费", "200");
        pay = Robolectric.buildActivity(PayFeeActiviy.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Ui.click(pay, R.id.layout_activity_pay_fee_zhi);
        Screen.pick(pay, R.id.text_activity_pay_fee_voucher, MyDiscountActiviy.class, R.id.layout_item_activity_my_discount_parent);
        // 1050 fen is shown as ￥10.50.
        assertEquals("￥10.50", Ui.text(pay, R.id.text_activity_pay_fee_voucher));
        // 200 minus 10.50 leaves 189.5, cents included.
        assertEquals("支付宝支付189.5", payToast());
    }
}
