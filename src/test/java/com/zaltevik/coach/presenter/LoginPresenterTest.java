/*
 * Tests LoginPresenter and UserDetailPresenter with recording fake views. The form checks run
 * without a backend, and each must stop the login with exactly one message. The other tests start
 * the backend and wait for the calls the views record. A successful login saves the phone and
 * password, and a following detail request stores the user with the sign from login. A wrong
 * password leaves the saved phone empty, and an unknown sign leads to reLogin with no stored user.
 */
package com.zaltevik.coach.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.GreenDaoManager;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.contract.LoginContract;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Login: the phone, password and agreement checks, then login and user details against the stub. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    /** A seed coach other than Session's, so that its sign is left alone. */
    private static final String PHONE = "13800000001";

    private final Context context = RuntimeEnvironment.getApplication();

    static class LoginView extends RecordingView implements LoginContract.View {
        @Override
        public void loginSuccess(String sign) {
            record("loginSuccess", sign);
        }
    }

    static class DetailView extends RecordingView implements UserDetailContract.View {
        /**
         * Set by the success callback, and null until then.
         */
        UserInfo user;

        @Override
        public void getUserDetailSucess(UserInfo userInfo) {
            user = userInfo;
            record("getUserDetailSucess", userInfo.getPhone());
        }
    }

    private String loginCheck(String phone, String password, boolean agreed) {
        LoginView view = new LoginView();
        new LoginPresenter(view).userLogin(context, phone, password, agreed);
        // A single recorded call means the check stopped the login before showLoading.
        assertEquals(1, view.calls.size());
        return view.arg("showErrorMessage");
    }

    @Test
    public void eachCheckStopsTheLoginWithItsMessage() {
        assertEquals("手机号不能为空", loginCheck("", "123456", true));
        // Ten digits and twelve digits both fail the length check.
        assertEquals("手机号位数不正确", loginCheck("1380000000", "123456", true));
        assertEquals("手机号位数不正确", loginCheck("138000000001", "123456", true));
        assertEquals("手机号格式不正确", loginCheck("23800000000", "123456", true));
        // Each prefix plus nine digits gives eleven digits, for example "10800000000". That passes
        // the length check, so only the format check can reject it.
        for (String start : Arrays.asList("10", "11", "12")) {
            assertEquals("手机号格式不正确", loginCheck(start + "800000000", "123456", true));
        }
        assertEquals("密码不能为空", loginCheck(PHONE, "", true));
        // The agreement is checked only after the phone and password pass.
        assertEquals("你是否同意用户协议?", loginCheck(PHONE, "123456", false));
    }

    @Test
    public void registeredPhoneGetsASignAndItsUserIsStored() throws Exception {
        Backend.start();
        final LoginView login = new LoginView();
        new LoginPresenter(login).userLogin(context, PHONE, "123456", true);
        Session.await(() -> login.arg("loginSuccess") != null);
        String sign = login.arg("loginSuccess");
        // The exact order shows the loading indicator shown and hidden before success is reported.
        assertEquals(Arrays.asList("showLoading", "hideLoading", "loginSuccess:" + sign), login.calls);
        assertEquals(PHONE, SharedPreferencesUtils.getString(PreferencesTag.PHONE));
        assertEquals("123456", SharedPreferencesUtils.getString(PreferencesTag.PASSWORD));

        final DetailView detail = new DetailView();
        new UserDetailPresenter(detail).getUserDetailBySign(context, sign);
        Session.await(() -> detail.user != null);
        // The stored row joins the phone and sign from the login with the id from the detail
        // reply.
        UserInfo stored = UserInfoHelper.getUserInfo();
        assertEquals(PHONE, stored.getPhone());
        assertEquals(sign, stored.getSign());
        assertEquals(detail.user.getId(), UserInfoHelper.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        Backend.start();
        final LoginView login = new LoginView();
        new LoginPresenter(login).userLogin(context, PHONE, "654321", true);
        Session.await(() -> login.arg("showErrorMessage") != null);
        assertEquals("密码错误", login.arg("showErrorMessage"));
        assertNull(login.arg("loginSuccess"));
        // The saved phone reads as empty, so a failed login saves no credentials.
        assertEquals("", SharedPreferencesUtils.getString(PreferencesTag.PHONE));
    }

    @Test
    public void unknownSignLeadsToReLogin() throws Exception {
        Backend.start();
        final DetailView detail = new DetailView();
        new UserDetailPresenter(detail).getUserDetailBySign(context, "no-such-sign");
        Session.await(() -> detail.arg("reLogin") != null);
        assertEquals(context.getString(R.string.relogin), detail.arg("reLogin"));
        assertNull(detail.user);
        // The greenDAO user table stays empty when the sign is rejected.
        assertEquals(0, GreenDaoManager.getInstance().getmDaoSession().getUserInfoDao().count());
    }
}
