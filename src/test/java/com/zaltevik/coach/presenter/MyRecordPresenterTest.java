/*
 * Checks the amount checks of sendWithdrawApply with a recording view, passing the same amount for
 * both amount parameters. Each case expects either no view call at all or exactly one error
 * message, so no loading or request starts. The cases are an empty amount, less than one fen, a
 * balance that is not positive, an amount above the balance, and badly formed amounts.
 */
package com.zaltevik.coach.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltevik.coach.modle.response.BuyRecord;
import com.zaltevik.coach.presenter.contract.MyWalletContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Withdrawal: the amount checks (balance and amount in yuan) that stop an application. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class WalletView extends RecordingView implements MyWalletContract.View {
        @Override
        public void getBuyRecordSucess(List<BuyRecord> recordList, int page) {
            record("getBuyRecordSucess", recordList.size());
        }

        @Override
        public void sendWithdrawSucess() {
            record("sendWithdrawSucess", null);
        }
    }

    private List<String> withdraw(String balance, String amount) {
        WalletView view = new WalletView();
        new MyRecordPresenter(view).sendWithdrawApply(context, balance, amount, amount);
        return view.calls;
    }

    @Test
    public void amountChecksStopTheApplication() {
        // An empty amount is ignored silently, with no message.
        assertEquals(Collections.emptyList(), withdraw("10.00", ""));
        // 0.001 yuan is below one fen (0.01). It also has three decimals, yet it gets this
        // message, so the minimum check runs before the format check.
        assertEquals(Collections.singletonList("showErrorMessage:提现金额不能小于1分"), withdraw("10.00", "0.001"));
        // A balance of -0.01 counts as having nothing to withdraw.
        assertEquals(Collections.singletonList("showErrorMessage:你还没有余额可提"), withdraw("-0.01", "0.01"));
        assertEquals(Collections.singletonList("showErrorMessage:提现的金额不能大于余额"), withdraw("10.00", "10.01"));
        // A unit character after the number makes the input badly formed.
        assertEquals(Collections.singletonList("showErrorMessage:提现金额输入错误"), withdraw("10.00", "10元"));
        // 1.005 lies between 0.01 and the balance but has three decimals, so only the format check
        // rejects it.
        assertEquals(Collections.singletonList("showErrorMessage:提现金额输入错误"), withdraw("10.00", "1.005"));
    }
}
