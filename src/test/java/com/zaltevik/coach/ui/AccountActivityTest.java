/*
 * Drives the account screens under Robolectric against the API reached through Ui and Session.
 * openFromLogin starts AccountActivity from a LoginActivity label, checks its title, enters a
 * phone and collects the SMS code. It keeps the screen in the account field, which confirm then
 * fills and submits, so openFromLogin must run before confirm in each test. Registering ends on
 * MainActivity with the user stored. Resetting rejects a wrong code and a phone that never got one
 * before it accepts the right pair. Changing the password rejects unequal entries, then finishes
 * both screens and drops the local session.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.ui.activity.LoginActivity;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.account.AccountActivity;
import com.zaltevik.coach.ui.activity.account.ResetPasswordActiviy;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register and reset via AccountActivity (its mode from the login label), change via ResetPasswordActiviy. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Set by openFromLogin and read by confirm; it stays null until openFromLogin has run in the
     * current test.
     */
    private AccountActivity account;

    /**
     * The label id picks the screen's mode. The intent LoginActivity starts is replayed into a new
     * AccountActivity so that its extras reach the screen.
     */
    private String openFromLogin(int label, String title, String phone) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Ui.click(login, label);
        // getNextStartedActivity removes the intent from the queue, so it is read only once, here.
        account = Robolectric.buildActivity(AccountActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(title, Ui.title(account));
        Ui.type(account, R.id.edit_activity_account_phone, phone);
        String code = Ui.smsCode(() -> Ui.click(account, R.id.text_activity_account_send_code), phone);
        // A disabled send button right after the tap shows the request was accepted and repeat
        // taps are blocked.
        assertFalse(account.findViewById(R.id.text_activity_account_send_code).isEnabled());
        return code;
    }

    /**
     * The same password goes into both fields, so a mismatch can't be what rejects the form; only
     * the phone and the code decide the outcome.
     */
    private void confirm(String code, String pass) {
        Ui.type(account, R.id.edit_activity_account_code, code);
        Ui.type(account, R.id.edit_activity_account_pass_word, pass);
        Ui.type(account, R.id.edit_activity_account_repass_word, pass);
        Ui.click(account, R.id.text_activity_account_sure);
    }

    @Test
    public void registerWithSmsCodeOpensMain() throws Exception {
        Ui.api();
        // A fresh phone keeps the registration from colliding with an account left by an earlier
        // test.
        String phone = Ui.freshPhone();
        confirm(openFromLogin(R.id.text_activity_login_register, "注册", phone), "abc123");
        // The success path is asynchronous. Waiting with peek leaves the intent queued for the get
        // call in the next assertion.
        Session.await(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertEquals(phone, UserInfoHelper.getUserInfo().getPhone());
    }

    @Test
    public void resetPasswordNeedsTheSentCode() throws Exception {
        String phone = Ui.freshPhone();
        Session.register(phone, "old123");
        String code = openFromLogin(R.id.text_activity_login_forget_pass, "忘记密码", phone);
        // This always picks a code that differs from the one sent: "1111" when the sent code is
        // "0000", otherwise "0000".
        confirm(code.equals("0000") ? "1111" : "0000", "new123");
        Ui.awaitToast("验证码不正确");
        // Switching to an unused phone while keeping the valid code shows that a code only counts
        // for the phone it was sent to.
        Ui.type(account, R.id.edit_activity_account_phone, Ui.freshPhone());
        confirm(code, "new123");
        Ui.awaitToast("此手机号码没有收到验证码");
        assertFalse(account.isFinishing());

        Ui.type(account, R.id.edit_activity_account_phone, phone);
        confirm(code, "new123");
        // Finishing alone proves nothing about the server; the login below must answer
        // AppConfig.CODE with the new password.
        Session.await(account::isFinishing);
        assertEquals(AppConfig.CODE, Ui.api().login(phone, "new123").toBlocking().first().getMsg());
    }


    /** ResetPasswordActiviy: a new password while logged in, after which the local session is dropped. */
    @Test
    public void changedPasswordEndsTheSession() throws Exception {
        String phone = Ui.freshPhone();
        // Registering and then logging in gives ResetPasswordActiviy a session to read the phone
        // from, and later to drop.
        Session.register(phone, "old123");
        Session.login(phone, "old123");
        // A bare host Activity issues jumpTo, so the started intent can be read from its shadow;
        // the host must finish as well after the change succeeds.
        Activity host = Robolectric.setupActivity(Activity.class);
        ResetPasswordActiviy.jumpTo(host, "修改密码");
        ResetPasswordActiviy reset = Robolectric.buildActivity(ResetPasswordActiviy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("修改密码", Ui.title(reset));
        assertEquals(phone, Ui.text(reset, R.id.text_activity_reset_password_phone));
        Ui.type(reset, R.id.edit_activity_reset_password, "new123");
        // The repeated password differs only in its last character. The mismatch toast is checked
        // at once with no wait, so the screen checks this before making any request.
        Ui.type(reset, R.id.edit_activity_reset_password_re, "new124");
        Ui.click(reset, R.id.text_activity_reset_password_finish);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        Ui.type(reset, R.id.edit_activity_reset_password_re, "new123");
        Ui.click(reset, R.id.text_activity_reset_password_finish);
        Session.await(reset::isFinishing);
        assertTrue(host.isFinishing());
        // After the change, both the saved phone preference and the stored user info are cleared.
        assertEquals("", SharedPreferencesUtils.getString(PreferencesTag.PHONE));
        assertNull(UserInfoHelper.getUserInfo());
        assertEquals(AppConfig.CODE, Ui.api().login(phone, "new123").toBlocking().first().getMsg());
    }
}
