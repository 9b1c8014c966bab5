/*
 * Loads the coach's booked lessons, either today's list with start reminders or a paged list of
 * all bookings, and hands both to the view through the same callback. Today's request reschedules
 * itself through HandlerUtils after every reply or attached-view failure, passing this presenter,
 * so the list keeps refreshing while that schedule runs. For each of today's lessons it compares
 * the server start time, in seconds, with the device clock. From that it sets a start flag and a
 * countdown, and posts a local notification within the ten minutes before the start. Sign
 * rejections ask the view to log in again, and other codes and failures are shown as messages.
 */
package com.zaltevik.coach.presenter;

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
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.presenter.contract.GetMyAppointedContract;
import com.zaltevik.coach.utils.HandlerUtils;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.NotificationUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.List;

public class GetMyAppointedPresenter extends BasePresneter<GetMyAppointedContract.View>
        implements GetMyAppointedContract {

    public GetMyAppointedPresenter(GetMyAppointedContract.View mView) {
        this.attachView(mView);
    }

    @Override
    public void getTodayMyAppointed(final Context context) {
        if (!NetUtils.isInternetConnection(context) && getView() != null) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // The sign is read fresh on each call, so a refresh after a new login uses the current
        // value.
        final String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().getTodayMyAppointed(sign, "1")
                .compose(TransformUtils.<BaseObjectModle<MyAppointed>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<MyAppointed>>() {
                    // beginStart does nothing here, so no loading indicator is shown for the
                    // repeating refresh.
                    @Override
                    public void beginStart() {
                    }

                    // The next refresh is scheduled before the reply is inspected, so it is queued
                    // even when the code is an error or the data is empty.
                    @Override
                    public void successful(BaseObjectModle<MyAppointed> body) {
                        //发送Handler计划,开启数据自动刷新
                        HandlerUtils.getInstance().sendEmptyMessageDelayed(context, GetMyAppointedPresenter.this);
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)) {
                            MyAppointed appointed = body.getData();
                            // A reply with no data ends here without notifying the view, and an
                            // empty or null list likewise skips the view callback below.
                            if (appointed == null)
                                return;
                            List<MyAppointed.Appointed> todayList = appointed.getList();
                            if (todayList != null && todayList.size() > 0) {
                                // Each lesson is treated as lasting 3600 seconds from its start.
                                // Example: with start 1000 and now 700 the lesson is 300 s away,
                                // inside the ten-minute window. If now equals the start or the end
                                // exactly, no branch runs and the flag keeps its prior value.
                                for (MyAppointed.Appointed baseAppointed : todayList) {
                                    //服务器时间 S（秒级单位）
                                    long startTime = Long.parseLong(baseAppointed.getWorkarrange_starttime());
                                    //根据上课开始时间计算 上课结束时间
                                    long endTime = startTime + 3600;
                                    //获取毫秒级的系统时间(毫秒单位)  并转换成秒级单位
                                    long curreTime = TimeUtils.getMillisToLong() / 1000;
                                    //判断是否还没到上课时间
                                    if (startTime > curreTime) {
                                        // Within the last ten minutes before the start, the flag
                                        // is set and the remaining seconds are snapped to a
                                        // countdown: 420 s left becomes 540 and 200 s becomes 240,
                                        // while exactly 300 s matches neither range and stays 300.
                                        if ((curreTime + (10 * 60)) > startTime) {
                                            //处在提前10分钟  但是在上课之前
                                            baseAppointed.setStartFlag(true);
                                            long tempTime = (startTime - curreTime);
                                            //如果处在5分钟到10分钟之间
                                            if (tempTime < 10 * 60 && tempTime > 5 * 60) {
                                                tempTime = 9 * 60;
                                            } else if (tempTime < 5 * 60 && tempTime > 0) {
                                                tempTime = 4 * 60;
                                            }
                                            // The reminder is posted on every refresh that falls
                                            // in this window, with the raw start time string, the
                                            // course name and the student name.
                                            baseAppointed.setTime(tempTime);

                                            //发送提醒
                                            NotificationUtils.sendLocalNotice(context, baseAppointed.getWorkarrange_starttime(),
                                                    baseAppointed.getCourse_name(), baseAppointed.getStudent_name());
                                        } else {
                                            //当前时间还没到 提前10分钟通知的时间
                                            baseAppointed.setStartFlag(false);
                                        }
                                    } else if (startTime < curreTime && curreTime < endTime) {
                                        //处在上课阶段
                                        baseAppointed.setStartFlag(false);
                                    } else if (curreTime > endTime) {
                                        //已经过了上课阶段 结束了
                                        baseAppointed.setStartFlag(false);
                                    }
                                }
                                // The view receives the same list whose flags and times were just
                                // set.
                                if (getView() != null)
                                    getView().getTodayMyAppointedSucess(todayList);
                            }
                        } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                            if (getView() != null)
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            if (getView() != null)
                                getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                        // A failure also reschedules the refresh, but only while a view is
                        // attached, since the null check above returns first.
                        HandlerUtils.getInstance().sendEmptyMessageDelayed(context, GetMyAppointedPresenter.this);
                        String msg = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(msg);
                    }
                });
    }

    /**
     * The page number is passed as given. Results go to the same callback as today's list, but
     * no start flags or reminders are computed.
     */
    @Override
    public void getAllMyAppointed(final Context context, int page) {
        // Unlike today's request, this one shows and hides the loading indicator around the call
        // and does not schedule a refresh.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // The page is sent unchanged along with AppConfig.PAGE_SIZE; a page whose list is empty
        // produces no view callback, so the view keeps what it already shows.
        if (!isViewBind()) return;
        final String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().getAllMyAppointed(sign, page, AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<MyAppointed>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<MyAppointed>>() {
                    @Override
                    public void beginStart() {
                        if (getView() == null)
                            return;
                        getView().showLoading();
                    }

                    @Override
                    public void successful(BaseObjectModle<MyAppointed> body) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)) {
                            MyAppointed myAppointed = body.getData();
                            if (myAppointed == null)
                                return;
                            List<MyAppointed.Appointed> AllList = myAppointed.getList();
                            if (AllList != null && AllList.size() > 0) {
                                getView().getTodayMyAppointedSucess(AllList);
                            }
                        } else if (TextUtils.equals(code, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        String msg = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(msg);
                    }
                });
    }
}
