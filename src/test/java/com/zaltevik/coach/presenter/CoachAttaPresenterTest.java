/*
 * Registers and logs in a new coach through Stub, then adds an attestation, fetches it and updates
 * it by its id. Each step waits for its view callback before the next starts, because the update
 * needs the id that isAttestation returns. The last checks show that the add callback fired once
 * and that no error message reached the view.
 */
package com.zaltevik.coach.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zaltevik.coach.Session;
import com.zaltevik.coach.modle.response.CoachAuth;
import com.zaltevik.coach.presenter.contract.CoachAttaContract;
import com.zaltevik.coach.ui.my.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Attestation: a new application is reported as added, a change of an existing one as updated. */
@RunWith(RobolectricTestRunner.class)
public class CoachAttaPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class AttaView extends RecordingView implements CoachAttaContract.View {
        /**
         * Holds what isAttestationResult delivered, and stays null until the query answers.
         */
        CoachAuth auth;

        @Override
        public void isAttestationResult(CoachAuth coachAuth) {
            auth = coachAuth;
        }

        @Override
        public void addAttestationSucess() {
            record("addAttestationSucess", null);
        }

        @Override
        public void updateAttestationSucess() {
            record("updateAttestationSucess", null);
        }
    }

    @Test
    public void addThenUpdateEachReportItsOwnSuccess() throws Exception {
        Stub.login(Stub.register());
        AttaView view = new AttaView();
        CoachAttaPresenter presenter = new CoachAttaPresenter(view);
        presenter.addAttestation(context, "1", "1", "1", "13700000000", "钱教练", "京A12345", "捷达",
                "/a.png", "/b.png", "/c.png", "/d.png");
        Session.await(() -> view.arg("addAttestationSucess") != null);
        // The fetch is needed only to learn the id of the application just added.
        presenter.isAttestation(context);
        Session.await(() -> view.auth != null);
        presenter.updateAttestation(context, view.auth.getInfo().getId(), "1", "1", "1", "13700000000", "钱教练",
                "京A54321", "捷达", "/a.png", "/b.png", "/c.png", "/d.png");
        Session.await(() -> view.arg("updateAttestationSucess") != null);
        // Success calls are recorded without an argument, so they match by the plain name.
        assertEquals(1, view.calls.stream().filter("addAttestationSucess"::equals).count());
        assertNull(view.arg("showErrorMessage"));
    }
}
