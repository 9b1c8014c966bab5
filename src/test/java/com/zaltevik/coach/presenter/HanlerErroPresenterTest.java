/*
 * Checks that HTTP failures reach the user as the app's string resources. One case sends a
 * WXPresenter request to the started backend and expects the view to get the HTTPServiceException
 * text. The other builds an ApiService on a loopback port with nothing listening and expects
 * handlerErro to map the resulting error message to the timeout text.
 */
package com.zaltevik.coach.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.lib.api.ApiService;
import com.zaltevik.coach.lib.http.RestApi;
import com.zaltevik.coach.presenter.contract.WXContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

/** Failures of the HTTP stack (OkHttp 3.14, Retrofit 2.9) reach the user as the app's texts. */
@RunWith(RobolectricTestRunner.class)
public class HanlerErroPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class WXView extends RecordingView implements WXContract.View {
        @Override
        public void getWXAccessTokenSuccess() {
            record("getWXAccessTokenSuccess", null);
        }

        @Override
        public void verifyWXAccessTokenSuccess() {
            record("verifyWXAccessTokenSuccess", null);
        }

        @Override
        public void verifyWXAccessTokenFailed() {
            record("verifyWXAccessTokenFailed", null);
        }

        @Override
        public void refreshWXRefreshTokenSuccess() {
            record("refreshWXRefreshTokenSuccess", null);
        }

        @Override
        public void getWXUserInfoSuccess() {
            record("getWXUserInfoSuccess", null);
        }
    }

    @Test
    public void transportFailuresShowTheUserTexts() throws Exception {
        Backend.start();
        // a real 404: the stand-in backend does not serve WeChat's sns/auth
        final WXView view = new WXView();
        new WXPresenter(view).verifyWXAccessToken(context, "token", "openid");
        Session.await(() -> view.arg("showErrorMessage") != null);
        assertEquals(context.getString(R.string.HTTPServiceException), view.arg("showErrorMessage"));

        // a refused connection: a loopback port nobody listens on
        int port;
        // Binding to port 0 picks a free port. try-with-resources closes the socket, so the port
        // has no listener when the request is sent.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        ApiService api = RestApi.getInstance().create("http://127.0.0.1:" + port + "/", ApiService.class);
        // materialize turns the error into a notification, so toBlocking().first() returns it
        // instead of throwing.
        Throwable e = api.login(Session.PHONE, Session.PASSWORD).materialize().toBlocking().first().getThrowable();
        // handlerErro takes only the message text, so the mapping depends on that text alone.
        assertEquals(context.getString(R.string.timeout), HanlerErroPresenter.handlerErro(e.getMessage()));
    }
}
