/*
 * Lets a coach pick working hours for a weekday from a fixed grid of hourly slots.
 * addLocalOneDayTime builds the slots into the workTimes field and hands them to the view.
 * getWorkTime then asks the server for that weekday's hours, flags the matching slots and returns
 * only the flagged ones, while sendWorkTime posts chosen hour labels back. addLocalOneDayTime must
 * run before getWorkTime, because matching is done only against workTimes. Labels are two digits
 * here ("06"), while leading zeros are dropped on the way to the server ("6").
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;
import android.text.TextUtils;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.TrainingTime;
import com.zaltevik.coach.modle.response.WorkTimeBase;
import com.zaltevik.coach.presenter.HanlerErroPresenter;
import com.zaltevik.coach.utils.ListUtils;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkTimePresenter extends BasePresneter<WorkTimeContract.View> implements WorkTimeContract {

    /**
     * Slot template shared by addLocalOneDayTime, which clears and rebuilds it, and getWorkTime,
     * which overwrites every slot's select flag on each successful load.
     */
    private List<TrainingTime.WorkTime> workTimes = new ArrayList<>();

    /**
     * Binds the view at once so getView and isViewBind work for later calls.
     */
    public WorkTimePresenter(WorkTimeContract.View view) {
        attachView(view);
    }

    @Override
    public void addLocalOneDayTime(Context context) {
        // Clearing first keeps a repeated call from appending a second set of slots.
        workTimes.clear();
        // Slots are anchored to today's date at 06:00; only the hour part is kept as a label.
        String day = TimeUtils.getDateByCurrentTimeToString(TimeUtils.getMillisToLong(), "yyyy-MM-dd");
        String startTime = day + " " + "06:00";
        // 14 hourly slots starting at 06:00, keyed by unix seconds with the hour as label
        for (int j = 0; j < 14; j++) {
            // res is the slot start in seconds: the parsed base in milliseconds divided by 1000,
            // plus j hours. With j = 3 it is three hours after 06:00, i.e. 09:00; the last slot, j
            // = 13, is 19:00.
            String res = "" + (TimeUtils.getDateByTimeToLong(startTime, "yyyy-MM-dd HH:mm") / 1000 + j * 3600);
            // Characters 11 and 12 of a yyyy-MM-dd HH:mm string are the HH field, so the label for
            // j = 3 is "09"; labels are always two digits, which getWorkTime relies on when
            // matching.
            String substring = TimeUtils.getTimeByMillisToString(res, "yyyy-MM-dd HH:mm").substring(11, 13);
            TrainingTime.WorkTime time = new TrainingTime.WorkTime(res, substring);
            workTimes.add(time);
        }
        // The view receives the field itself, so later flag changes from getWorkTime land on these
        // same WorkTime objects.
        getView().addLocalOneDayTime(workTimes);
    }

    @Override
    public void getWorkTime(Context context, String weekday) {
        // The connectivity check comes first, so an offline caller gets the network message even
        // when weekday is empty.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty weekday ends the call with no callback at all.
        if (TextUtils.isEmpty(weekday)) return;
        // Without a bound view no request is made.
        if (isViewBind()) {
            final String sign = UserInfoHelper.getSign();
            ApiFactory
                    .createApiService()
                    .getWorkTime(sign, weekday)
                    .compose(TransformUtils.mainThread())
                    .subscribe(new CallBack<BaseObjectModle<WorkTimeBase>>() {

                        @Override
                        public void beginStart() {
                            getView().showLoading();
                        }

                        @Override
                        public void successful(BaseObjectModle<WorkTimeBase> body) {
                            // Missing data or hours count as an empty list. Any other exception
                            // here is only printed; loading is already hidden.
                            try {
                                getView().hideLoading();
                                // The msg field is what gets compared with AppConfig.CODE; on a
                                // mismatch that same text is shown as the error.
                                String code = body.getMsg();
                                if (TextUtils.equals(code, AppConfig.CODE)) {
                                    WorkTimeBase timeBase = body.getData();
                                    List<String> list = new ArrayList<>();
                                    // Null data or a null hour list leaves list empty, which later
                                    // clears every flag.
                                    if (timeBase != null && timeBase.getTimearr() != null)
                                        list.addAll(timeBase.getTimearr());
                                    List<String> resTimes = new ArrayList<>();
                                    if (list.size() > 0) {
                                        for (String string : list) {
                                            // Single-character hours get a leading zero to match
                                            // the two-digit labels, e.g. "6" becomes "06"; longer
                                            // strings pass unchanged.
                                            if (string.length() == 1) {
                                                resTimes.add("0" + string);
                                            } else {
                                                resTimes.add(string);
                                            }
                                        }
                                    }
                                    // Every slot's flag is rewritten, so a slot flagged by an
                                    // earlier load is cleared when this weekday lacks it. Example:
                                    // server hours ["6","14"] become ["06","14"] and flag only the
                                    // 06:00 and 14:00 slots.
                                    if (resTimes.size() > 0) {
                                        for (TrainingTime.WorkTime workTime : workTimes) {
                                            String string = workTime.getTime();
                                            if (resTimes.contains(string)) {
                                                workTime.setSelectFlag(true);
                                            } else {
                                                workTime.setSelectFlag(false);
                                            }
                                        }
                                    } else {
                                        for (TrainingTime.WorkTime time : workTimes) {
                                            time.setSelectFlag(false);
                                        }
                                    }
                                    // Collects flagged slots in grid order, 06 to 19; server hours
                                    // outside the grid are dropped since no slot matches them.
                                    List<TrainingTime.WorkTime> selectWorkTimes = new ArrayList<>();
                                    for (TrainingTime.WorkTime workTime : workTimes) {
                                        boolean flag = workTime.isSelectFlag();
                                        if (flag) {
                                            selectWorkTimes.add(workTime);
                                        }
                                    }
                                    getView().getWorkTimeSuccess(selectWorkTimes);
                                } else {
                                    getView().showErrorMessage(code);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().hideLoading();
                            // handlerErro turns the throwable's message into display text; loading
                            // is hidden first so the indicator does not stay up after a failure.
                            String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void sendWorkTime(Context context, String weekday, List<String> work) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (TextUtils.isEmpty(weekday)) return;
        // Reverses getWorkTime's padding before sending: "06" becomes "6" and "14" stays. replace
        // removes every "0", which for the labels 06 to 09 is only the leading one. work must be
        // non-null; an empty list sends an empty list.
        final List<String> resTimes = new ArrayList<>();
        if (work.size() > 0) {
            for (String string : work) {
                if (string.startsWith("0")) {
                    resTimes.add(string.replace("0", ""));
                } else {
                    resTimes.add(string);
                }
            }
        }
        if (isViewBind()) {
            String sign = UserInfoHelper.getSign();
            // The hour list goes to the server as the single string built by
            // ListUtils.listToString.
            String timestr = ListUtils.listToString(resTimes);
            ApiFactory
                    .createApiService()
                    .sendWorkTime(sign, weekday, timestr)
                    .compose(TransformUtils.mainThread())
                    .subscribe(new CallBack<BaseObjectModle>() {

                        // No loading indicator is shown for sending, and neither callback hides
                        // one.
                        @Override
                        public void beginStart() {

                        }

                        @Override
                        public void successful(BaseObjectModle body) {
                            // Same msg-as-code check as in getWorkTime.
                            String code = body.getMsg();
                            if (TextUtils.equals(code, AppConfig.CODE)) {
                                getView().sendWorkTimeSuccess();
                            } else {
                                getView().showErrorMessage(code);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }
}
