/*
 * Exercises LoginActivity against the API. A correct login with the phone padded by spaces must
 * reach MainActivity, finish the login screen and store the user under the bare number. A phone
 * and password saved in preferences prefill the form; a wrong saved password leaves the screen on
 * an error toast. Unchecking the agreement box blocks login with a toast before any request, and
 * the saved password stays unchanged. The agreement label opens the agreement screen showing the
 * app's agreement string.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.AppCompatCheckBox;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.ui.activity.AgreementActiviy;
import com.zaltevik.coach.ui.activity.LoginActivity;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login: the stub's answer decides between the home screen and an error message. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginOpensMainAndSavesTheAccount() throws Exception {
        Ui.api();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("登录", Ui.title(login));
        // The spaces around the number test trimming: the stored user below must hold the bare
        // Session.PHONE.
        Ui.type(login, R.id.text_login_input_phone, " " + Session.PHONE + " ");
        Ui.type(login, R.id.text_login_input_password, Session.PASSWORD);
        Ui.click(login, R.id.text_activity_login_sure);
        // peek waits without taking the intent, leaving it for the get in the next line.
        Session.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(Session.PHONE, UserInfoHelper.getUserInfo().getPhone());
    }

    @Test
    public void errorsStayOnLoginWithTheirMessage() throws Exception {
        Ui.api();
        // Preferences are written before the activity is built, so the form is filled from them
        // when it is created.
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, Session.PHONE);
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, "wrong1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(Session.PHONE, Ui.text(login, R.id.text_login_input_phone));
        // Nothing is typed here; the saved wrong password alone is submitted.
        Ui.click(login, R.id.text_activity_login_sure);
        Ui.awaitToast("密码错误");

        ((AppCompatCheckBox) login.findViewById(R.id.box_activity_login)).setChecked(false);
        Ui.type(login, R.id.text_login_input_phone, Session.PHONE);
        Ui.type(login, R.id.text_login_input_password, Session.PASSWORD);
        Ui.click(login, R.id.text_activity_login_sure);
        // The toast is asserted at once, with no wait, so the agreement check runs before any
        // network call and nothing is started.
        assertEquals("你是否同意用户协议?", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The correct password typed above is not saved when the agreement blocks login; the
        // earlier value remains.
        assertEquals("wrong1", SharedPreferencesUtils.getString(PreferencesTag.PASSWORD));
    }

    @Test
    public void agreementLabelOpensAgreement() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Ui.click(login, R.id.text_activity_login_argument);
        // The label's started intent is replayed into a real AgreementActiviy so its title and
        // content can be read.
        AgreementActiviy agreement = Robolectric.buildActivity(AgreementActiviy.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("使用协议", Ui.title(agreement));
        assertEquals(agreement.getString(R.string.agreement), Ui.text(agreement, R.id.text_activity_agreement_content));
    }
}
