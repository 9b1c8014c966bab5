/*
 * Tests TrainingTimePresenter against the started backend, using a coach registered for this test.
 * The fake view copies the screen: when server days arrive it calls addLocalTrainingTime, and load
 * reads the merged days, expecting 7 days of 14 slots each. The test offers one slot through the
 * API and checks its status is "1". It then cancels the slot through the presenter and reloads,
 * expecting the slot to come back with status "0" and an empty workarrange id.
 */
package com.zaltevik.coach.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltevik.coach.Backend;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.api.ApiService;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.presenter.contract.TrainingTimeContract;
import com.zaltevik.coach.utils.SharedPreferencesUtils;
import com.zaltevik.coach.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Random;

/** Training times: the seven days of slots, and a cancelled slot staying free when the screen reloads. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTimePresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Must be set before the first load, because the view's callback calls it.
     */
    private TrainingTimePresenter presenter;

    /** Does what TrainingTimeActivity does: merges each server reply into the local days. */
    class TrainingView extends RecordingView implements TrainingTimeContract.View {
        /**
         * Null until addLocalTrainingTimeSuccess fills it; load resets it so that each wait sees
         * the new reply.
         */
        List<TrainingTime> days;

        @Override
        public void getTrainingTimeSuccess(List<TrainingTime> timeList) {
            record("getTrainingTimeSuccess", timeList.size());
            // Requests the merge of the server days into the local days, as the screen does.
            presenter.addLocalTrainingTime(context);
        }

        @Override
        public void addLocalTrainingTimeSuccess(List<TrainingTime> timesIn) {
            days = timesIn;
            record("addLocalTrainingTimeSuccess", timesIn.size());
        }

        @Override
        public void cancleCoachTrainingSuccess(TrainingTime.WorkTime workTime) {
            record("cancleCoachTrainingSuccess", workTime.getStarttime());
        }

        @Override
        public void addLocalOneDayTime(List<TrainingTime.WorkTime> workTimes) {
            record("addLocalOneDayTime", workTimes.size());
        }

        @Override
        public void sendTrainingTimeFaild() {
            record("sendTrainingTimeFaild", null);
        }
    }

    /** A coach of its own (a freshly registered phone), logged in as the login screen leaves it. */
    private static UserInfo freshCoach() throws Exception {
        Backend.start();
        ApiService api = ApiFactory.createApiService();
        // "139" plus a number from 10000000 to 99999999 gives an eleven-digit phone that differs
        // from run to run.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        String sign = Session.register(phone, "123456");
        UserInfo user = api.getUserDetailBySign(sign).toBlocking().first().getData();
        // The detail reply is given the sign before it is stored, so the stored user can sign
        // later requests.
        user.setSign(sign);
        UserInfoHelper.insertOrReplace(user);
        // The saved phone makes this stored user the current one.
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, phone);
        return user;
    }

    private TrainingTime.WorkTime load(TrainingView view, String coachId, String starttime) throws Exception {
        // Clearing days makes the wait below hold until this request's reply arrives.
        view.days = null;
        presenter.getTrainingTimeByCoachId(context, coachId);
        Session.await(() -> view.days != null);
        assertEquals(7, view.days.size());
        for (TrainingTime day : view.days) {
            assertEquals(14, day.getList().size());
            for (TrainingTime.WorkTime slot : day.getList()) {
                if (slot.getStarttime().equals(starttime)) return slot;
            }
        }
        // The test fails if no day holds a slot with this start time.
        throw new AssertionError("no slot " + starttime);
    }

    @Test
    public void cancelledSlotStaysFreeAfterReload() throws Exception {
        UserInfo coach = freshCoach();
        // tomorrow 19:00, the last of the day's 14 slots
        String day = TimeUtils.getDateByCurrentTimeToString(TimeUtils.getMillisToLong() + 24 * 3600 * 1000, "yyyy-MM-dd");
        // 06:00 of that day in seconds plus 13 × 3600 = 46800 seconds gives the 19:00 slot.
        String starttime = "" + (TimeUtils.getDateByTimeToLong(day + " 06:00", "yyyy-MM-dd HH:mm") / 1000 + 13 * 3600);
        // The start times are sent as a comma-joined list, so a single slot ends with a comma. The
        // reply's msg must equal AppConfig.CODE.
        assertEquals(AppConfig.CODE, ApiFactory.createApiService()
                .sendCoachTrainingTime(coach.getSign(), starttime + ",").toBlocking().first().getMsg());

        final TrainingView view = new TrainingView();
        presenter = new TrainingTimePresenter(view);
        TrainingTime.WorkTime slot = load(view, coach.getId(), starttime);
        assertEquals("1", slot.getStatus());

        presenter.cancleCoachTrainingTime(context, slot);
        Session.await(() -> view.arg("cancleCoachTrainingSuccess") != null);
        // The cancel updates the slot object it was given in place.
        assertEquals("0", slot.getStatus());

        // the screen reloads on its next onResume
        slot = load(view, coach.getId(), starttime);
        assertEquals("0", slot.getStatus());
        // After the reload the slot has no workarrange id.
        assertEquals("", slot.getWorkarrangeid());
    }
}
