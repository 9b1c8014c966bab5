/*
 * Loads the current user's course preview and a course detail list for the attached
 * MyCurriContract.View. getMyCurriPreviewList sends the stored sign and splits the returned exams
 * into the courses of exam id "2" and those of exam id "3". It marks each course as completed when
 * its id appears in the server's course-progress list. It then hands both lists and that progress
 * list to the view. getMyCurriDetailList requests details with two fixed ids and forwards a
 * non-empty list. Both methods share the connectivity check, bound-view check and msg branching
 * used by the other presenters.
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
import com.zaltevik.coach.modle.base.BaseListModle;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.CurriDetail;
import com.zaltevik.coach.modle.response.CurriPreview;
import com.zaltevik.coach.modle.response.CurriPreviewBase;
import com.zaltevik.coach.presenter.contract.MyCurriContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCurriPresenter extends BasePresneter<MyCurriContract.View> implements MyCurriContract {

    public MyCurriPresenter(MyCurriContract.View view) {
        attachView(view);
    }

    @Override
    public void getMyCurriPreviewList(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (isViewBind()) {
            // The sign is read from UserInfoHelper at call time and sent as the sessionKey
            // argument.
            String sessionKey = UserInfoHelper.getSign();
            ApiFactory.createApiService().getMyCurriPreviewList(sessionKey).compose(TransformUtils.<BaseObjectModle<CurriPreviewBase>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<CurriPreviewBase>>() {
                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseObjectModle<CurriPreviewBase> baseObjectModle) {
                            String erroCode = baseObjectModle.getMsg();
                            if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                                CurriPreviewBase curriPreviewBase = baseObjectModle.getData();
                                List<CurriPreviewBase.ExamListBean> examList = curriPreviewBase.getExam_list();
                                List<CurriPreview> subjectList02 = new ArrayList<>();
                                List<CurriPreview> subjectList03 = new ArrayList<>();
                                // Each exam is tested against both "2" and "3", and an exam with
                                // any other id contributes nothing. Several exams with the same id
                                // have their course lists concatenated in response order. For
                                // example, exams 2:{a,b}, 3:{c}, 2:{d} give subjectList02 = a,b,d
                                // and subjectList03 = c.
                                for (CurriPreviewBase.ExamListBean examListBean : examList) {
                                    String examId = examListBean.getExamid();
                                    String subjectTwo = "2";
                                    boolean is02 = TextUtils.equals(examId, subjectTwo);
                                    if (is02 == true) {
                                        List<CurriPreview> list = examListBean.getCourse_list();
                                        subjectList02.addAll(list);
                                    }
                                    String subjectThree = "3";
                                    boolean is03 = TextUtils.equals(examId, subjectThree);
                                    if (is03 == true) {
                                        List<CurriPreview> list = examListBean.getCourse_list();
                                        subjectList03.addAll(list);
                                    }
                                }
                                //我已经学习的课程
                                List<String> complete_list = curriPreviewBase.getCourseprogress_list();
                                // Every course's flag is set on both branches: true when its id is
                                // in complete_list, false otherwise. The contains check uses
                                // String.equals, so ids must match exactly. For example, with
                                // complete_list [b] and subjectList02 a,b,d, only b is flagged
                                // true.
                                for (CurriPreview curriPreview : subjectList02) {
                                    String courseId = curriPreview.getCourseid();
                                    boolean contains = complete_list.contains(courseId);
                                    if (contains == true) {
                                        curriPreview.setFlag(true);
                                    } else {
                                        curriPreview.setFlag(false);
                                    }
                                }
                                // The exam "3" courses are marked in the same way against the same
                                // progress list.
                                for (CurriPreview curriPreview : subjectList03) {
                                    String courseId = curriPreview.getCourseid();
                                    boolean contains = complete_list.contains(courseId);
                                    if (contains == true) {
                                        curriPreview.setFlag(true);
                                    } else {
                                        curriPreview.setFlag(false);
                                    }
                                }
                                // The view receives the two lists in exam order, 2 then 3,
                                // followed by the unmodified progress list.
                                getView().getMyCurriPreviewSuccess(subjectList02, subjectList03, complete_list);
                            } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                getView().showErrorMessage(erroCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            String erro = e.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void getMyCurriDetailList(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (isViewBind()) {
            // Both ids are fixed at 1, so every call requests the same detail list.
            int bigId = 1;
            int lastId = 1;
            ApiFactory.createApiService().getMyCurriDetailList(bigId, lastId).compose(TransformUtils.<BaseListModle<CurriDetail>>mainThread())
                    .subscribe(new CallBack<BaseListModle<CurriDetail>>() {
                        @Override
                        public void beginStart() {
                        }

                        @Override
                        public void successful(BaseListModle<CurriDetail> baseListModle) {
                            String erroCode = baseListModle.getMsg();
                            if (TextUtils.equals(erroCode, AppConfig.CODE)) {
                                List<CurriDetail> list = baseListModle.getData();
                                // An empty detail list is dropped without notifying the view.
                                if (list.size() > 0) {
                                    getView().getMyCurriDetailSuccess(list);
                                }
                            } else if (TextUtils.equals(erroCode, AppConfig.SignErro)){
                                getView().reLogin(ResUtils.getString(R.string.relogin));
                            } else {
                                getView().showErrorMessage(erroCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            String erro = e.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }
}
