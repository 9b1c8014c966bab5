/*
 * Drives AccountPresenter.userRegister through each form check, with a fake view that records
 * every call made on it. The checks for empty fields and for phone length and prefix pass without
 * a backend, and so does the check that no code was sent. The password-length, password-match and
 * code checks are only reached after sendCode succeeds against the started backend. One presenter
 * instance is used for both halves, so the outcome of sendCode changes which message the same
 * PHONE gets.
 */
package com.zaltevik.coach.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.presenter.contract.AccountContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration: the checks of the form, before and after an SMS code went to a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {
    private static final String PHONE = "13712345678";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AccountView view = new AccountView();
    private final AccountPresenter presenter = new AccountPresenter(view);

    static class AccountView extends RecordingView implements AccountContract.View {
        @Override
        public void sendCodeResult(String code) {
            record("sendCodeResult", code);
        }

        @Override
        public void userRegisterSuccess(String sign) {
            record("userRegisterSuccess", sign);
        }

        @Override
        public void userResetPassSuccess() {
            record("userResetPassSuccess", null);
        }
    }

    /** The one message a register attempt gets, when a check stops it before any request. */
    private String register(String phone, String code, String password, String repeat) {
        // The record is cleared on each attempt, so the count below applies to this attempt alone.
        view.calls.clear();
        presenter.userRegister(context, phone, code, password, repeat);
        // A single call means the check stopped the attempt before showLoading or any request.
        assertEquals(1, view.calls.size());
        return view.arg("showErrorMessage");
    }

    @Test
    public void eachCheckStopsTheRegistrationWithItsMessage() throws Exception {
        assertEquals("手机号码不能为空", register("", "1234", "123456", "123456"));
        assertEquals("请输入验证码", register(PHONE, "", "123456", "123456"));
        assertEquals("请输入密码", register(PHONE, "1234", "", "123456"));
        assertEquals("请再次输入密码", register(PHONE, "1234", "123456", ""));
        // Ten digits fail the length check first.
        assertEquals("手机号位数不正确", register("1371234567", "1234", "123456", "123456"));
        // A first digit of 2 fails the prefix check.
        assertEquals("手机号格式不正确", register("23712345678", "1234", "123456", "123456"));
        // A prefix of "12" is rejected as well, even though it starts with 1.
        assertEquals("手机号格式不正确", register("12712345678", "1234", "123456", "123456"));
        // The form is valid, but no code has been sent to this phone yet.
        assertEquals("此手机号码没有收到验证码", register(PHONE, "1234", "123456", "123456"));

        Backend.start();
        presenter.sendCode(context, PHONE);
        Session.await(() -> view.arg("sendCodeResult") != null);
        assertEquals("验证码发送成功", view.arg("sendCodeResult"));

        // A different phone still counts as having no code, so a sent code applies only to its own
        // phone.
        assertEquals("此手机号码没有收到验证码", register("13712345679", "1234", "123456", "123456"));
        // Five characters are one short of the minimum of six.
        assertEquals("密码不能小于6位", register(PHONE, "1234", "12345", "12345"));
        assertEquals("两次密码不一致", register(PHONE, "1234", "123456", "123457"));
        // the code is four digits, so letters never match it
        assertEquals("验证码不正确", register(PHONE, "abcd", "123456", "123456"));
    }
}
