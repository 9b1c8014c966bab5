package com.zaltevik.coach;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.http.RestApi;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.utils.MD5Utils;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Test helpers: the seed coach of stubs/data/seed.json, a logged-in state as the app leaves it
 * after login (saved phone and password, the user row with its sign), and a wait that lets the
 * main looper deliver replies of the stand-in backend.
 */
public final class Session {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Session() {
    }

    /** Logs the seed coach in against the stand-in backend and stores what the login screen stores. */
    public static UserInfo login() throws Exception {
        return login(PHONE, PASSWORD);
    }

    /** Logs the user in and stores what the login screen stores (prefs + user row with its sign). */
    public static UserInfo login(String phone, String password) throws Exception {
        Backend.start();
        String sign = ApiFactory.createApiService().login(phone, password).toBlocking().first().getData();
        BaseObjectModle<UserInfo> detail = ApiFactory.createApiService().getUserDetailBySign(sign).toBlocking().first();
        UserInfo user = detail.getData();
        user.setSign(sign);
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, phone);
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
        UserInfoHelper.insertOrReplace(user);
        return user;
    }

    /** Registers the phone as the account screen does: an SMS code to it first, then the form with that code. */
    public static String register(String phone, String password) throws Exception {
        Backend.start();
        String code = "1234";
        String sendSign = MD5Utils.getMessageDigest(MD5Utils.getMessageDigest(phone + code + "YOUR_SIGN_SALT"));
        ApiFactory.createApiService().getPhoneCode(phone, code, sendSign).toBlocking().first();
        return ApiFactory.createApiService().userRegister(phone, password, code).toBlocking().first().getData();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the action and answers what the stand-in backend logged meanwhile. */
    public static String stubLog(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            action.call();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    /**
     * Points the external storage at the folder under which AppConfig and the FileProvider fixed
     * their paths in the first test of this sandbox (both keep that state in statics).
     */
    public static void useAppStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.IAMGE).getParentFile().getParentFile().toPath());
    }

    /** Runs the main looper until the app's HTTP client has no call in flight and every reply is delivered. */
    public static void settle() throws Exception {
        Field client = RestApi.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(RestApi.getInstance())).dispatcher();
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
