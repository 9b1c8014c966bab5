/*
 * Manages a coach's working-time schedule. It loads booked slots from the server, builds a local
 * grid of hourly slots for the next seven days, and submits or cancels slots.
 * getTrainingTimeByCoachId replaces the times field with the server list. addLocalTrainingTime
 * then flattens those days into workTimeList and marks a generated slot as selected ("1") when its
 * start time matches a server slot, copying that slot's workarrangeid. The grid therefore reflects
 * server data only after a fetch has succeeded. Slot start times are Unix timestamps in seconds,
 * written as decimal strings, and the same strings are sent back joined by commas.
 */
package com.zaltevik.coach.presenter;

import android.app.Activity;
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
import com.zaltevik.coach.modle.response.TrainingTimeBase;
import com.zaltevik.coach.presenter.contract.TrainingTimeContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TrainingTimePresenter extends BasePresneter<TrainingTimeContract.View> implements TrainingTimeContract {

    /**
     * Holds the last server result. It is cleared and refilled on each successful fetch and stays
     * empty before the first one.
     */
    private List<TrainingTime> times = new ArrayList<>();
    /**
     * Rebuilt from times at the start of every addLocalTrainingTime call.
     */
    List<TrainingTime.WorkTime> workTimeList = new ArrayList<>();

    public TrainingTimePresenter(TrainingTimeContract.View view) {
        attachView(view);
    }

    @Override
    public void getTrainingTimeByCoachId(Context context, String coachId) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty coachId returns silently, with no message to the view.
        if (TextUtils.isEmpty(coachId)) return;
        if (!isViewBind()) return;
        // This request sends only the coachId, without the sign.
        ApiFactory.createApiService().getTrainingTimeByCoachId(coachId)
                .compose(TransformUtils.<BaseObjectModle<TrainingTimeBase>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<TrainingTimeBase>>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading runs even though beginStart never shows a loading indicator
                        // for this request.
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseObjectModle<TrainingTimeBase> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            TrainingTimeBase timeBase = body.getData();
                            // A null list leaves times empty, and the view still receives the
                            // empty list.
                            List<TrainingTime> timeList = timeBase.getList();
                            times.clear();
                            if (timeList != null) {
                                times.addAll(timeList);
                            }

                            // The view receives the field itself, so a later fetch clears and
                            // refills the same list instance it holds.
                            getView().getTrainingTimeSuccess(times);
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }
                });


    }

    /**
     * 最近七天的本地数据
     *
     * @param context
     */
    @Override
    public void addLocalTrainingTime(Context context) {
        List<TrainingTime> trainingTimes = new ArrayList<>();

        // list and listWordId are parallel: index k in both belongs to the same server slot.
        List<String> list = new ArrayList<>();
        List<String> listWordId = new ArrayList<>();
        workTimeList.clear();
        // Flattens every server day into one list of slots, because matching below is by start
        // time only, not by day.
        for (TrainingTime trainingTime : times) {
            //获取接口请求的工作时间数据
            workTimeList.addAll(trainingTime.getList());

        }

        for (TrainingTime.WorkTime workTime : workTimeList) {
            //将每个时间段的开始时间存储起来
            list.add(workTime.getStarttime());

            listWordId.add(workTime.getWorkarrangeid());
        }

        //循环生成最近七天的工作时间
        for (int i = 0; i < 7; i++) {
            TrainingTime workTime = new TrainingTime();
            //取出一天的年月日字符串
            String day = TimeUtils.getDateByCurrentTimeToString(TimeUtils.getMillisToLong() + ((24 * 3600 * 1000) * i), "yyyy-MM-dd");
            workTime.setDay(day);

            // The day object is added before its slots are set; that works because the list holds
            // the same object that setList fills later.
            trainingTimes.add(workTime);

            //开始时间
            String startTime = day + " 06:00";


            List<TrainingTime.WorkTime> workTimes = new ArrayList<>();
            // Builds 14 slots one hour apart, with start times from 06:00 through 19:00.
            for (int j = 0; j < 14; j++) {

                // The 06:00 time is parsed to milliseconds, divided by 1000 to get seconds, and j
                // × 3600 is added. For j = 3 this gives the 09:00 slot: the 06:00 second count
                // plus 10800, as a decimal string.
                String res = "" + ((TimeUtils.getDateByTimeToLong(startTime, "yyyy-MM-dd HH:mm") / 1000) + j * 3600);

                TrainingTime.WorkTime time = new TrainingTime.WorkTime(res);

                //根据接口接受的时间数据来控制已选或未选状态
                if (list.contains(res)) {

                    // indexOf returns the first match, so if start times repeat, the first server
                    // slot's id is used.
                    int pos = list.indexOf(res);//返回对应的数据列表的索引

                    time.setStatus("1");//已选
                    time.setWorkarrangeid(listWordId.get(pos));

                } else {
                    time.setStatus("0");//未选
                    time.setWorkarrangeid("");
                }

                workTimes.add(time);


            }
            workTime.setList(workTimes);


        }

        getView().addLocalTrainingTimeSuccess(trainingTimes);
    }

    @Override
    public void addLocalOneDayTime(Context context) {
        List<TrainingTime.WorkTime> workTimes = new ArrayList<>();


        // Builds only today's 14 slots, and leaves their status and workarrangeid unset.
        String day = TimeUtils.getDateByCurrentTimeToString(TimeUtils.getMillisToLong(), "yyyy-MM-dd");
        //开始时间
        String startTime = day + " 06:00";

        for (int j = 0; j < 14; j++) {

            String res = "" + ((TimeUtils.getDateByTimeToLong(startTime, "yyyy-MM-dd HH:mm") / 1000) + j * 3600);

            TrainingTime.WorkTime time = new TrainingTime.WorkTime(res);

            workTimes.add(time);


        }

        getView().addLocalOneDayTime(workTimes);
    }


    @Override
    public void sendCoachTrainingTime(Context context, List<TrainingTime.WorkTime> workTimes) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // An empty selection is rejected with a prompt, and no request is made.
        if (workTimes.size() == 0) {
            getView().showErrorMessage("请先选择工作的时间段");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (TrainingTime.WorkTime workTime : workTimes) {
            String starttime = workTime.getStarttime();
            // Every start time gets a trailing comma, including the last one; for example, two
            // slots give "A,B,".
            builder.append(starttime + ",");
        }

        final String starttime_str = builder.toString();

        if (!isViewBind()) return;
        // The context must be an Activity because it is finished on success; any other Context
        // makes this cast throw ClassCastException.
        final Activity activity = (Activity) context;
        String sign = UserInfoHelper.getSign();


        ApiFactory.createApiService().sendCoachTrainingTime(sign, starttime_str)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseObjectModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // On success the screen is closed, and the view gets no success
                            // callback.
                            activity.finish();
                        } else {
                            getView().showErrorMessage(msg);
                            // A server-side failure gives the view both the message and
                            // sendTrainingTimeFaild; transport errors in onError give only the
                            // message.
                            getView().sendTrainingTimeFaild();
                        }
                    }
                });

    }


    @Override
    public void cancleCoachTrainingTime(Context context, final TrainingTime.WorkTime workTime) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (workTime == null) return;

        String workarrangeid = workTime.getWorkarrangeid();
        // Only a slot that carries a workarrangeid, which means one matched to a server slot, can
        // be cancelled.
        if (TextUtils.isEmpty(workarrangeid)) {
            getView().showErrorMessage("请先选择要取消的工作时间段");
            return;
        }
        if (!isViewBind()) return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().cancleCoachTrainingTime(sign, workarrangeid)
                .compose(TransformUtils.<BaseObjectModle>mainThread())
                .subscribe(new CallBack<BaseObjectModle>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseObjectModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // Resets the passed slot in place to the same unselected values that
                            // addLocalTrainingTime gives unmatched slots.
                            workTime.setStatus("0");
                            workTime.setWorkarrangeid("");
                            getView().cancleCoachTrainingSuccess(workTime);
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }
                });


    }
}
