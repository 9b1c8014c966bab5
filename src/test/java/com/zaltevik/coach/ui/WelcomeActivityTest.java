/*
 * Robolectric tests of the app's start screen, each run against the stub backend: with no saved
 * login it goes to login; with saved working credentials it logs in, stores the user and opens the
 * main screen on its first tab; a rejected password returns to login with the server's message. A
 * last test plants an unknown sign in the stored user and checks that the main screen sends the
 * user back to login. startWelcome builds the screen, moves the main looper on by a second and
 * returns the first screen it starts.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.ui.activity.LoginActivity;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.WelcomeActivity;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The start: the welcome screen logs in with the saved phone and password, or goes to login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Intent startWelcome() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper clock so posts delayed by up to a second run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up before
        // the line below takes it.
        Session.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void freshInstallEndsOnLogin() throws Exception {
        Backend.start();
        // Nothing saved in preferences, so no login is attempted.
        assertEquals(LoginActivity.class.getName(), startWelcome().getComponent().getClassName());
    }

    @Test
    public void savedLoginEndsOnHomeTab() throws Exception {
        Backend.start();
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, Session.PHONE);
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, Session.PASSWORD);
        Intent next = startWelcome();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful automatic login also saves the user locally.
        assertEquals(Session.PHONE, UserInfoHelper.getUserInfo().getPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.home_bottom_navigation);
        assertEquals(R.id.navigation_home_first, navigation.getSelectedItemId());
    }

    @Test
    public void rejectedSavedLoginEndsOnLoginWithTheServersMessage() throws Exception {
        Backend.start();
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, Session.PHONE);
        // The asserted toast below shows the stub rejects this password.
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, "654321");
        assertEquals(LoginActivity.class.getName(), startWelcome().getComponent().getClassName());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A sign the server no longer knows (SignErro) sends the user back to the login screen. */
    @Test
    public void staleSignOnTheHomeTabEndsOnLogin() throws Exception {
        UserInfo user = Session.login();
        // Only the stored copy gets the changed sign; the main screen's first request then uses
        // it.
        user.setSign("stale-sign");
        UserInfoHelper.insertOrReplace(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.await(main::isFinishing);
        // The login intent is read from the application's shadow, which records starts made from
        // any context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
