/*
 * Loads one page of the coach's students, sending the stored sign with the page and
 * AppConfig.PAGE_SIZE. The response data is a MyStudent wrapper whose getList supplies StudentBean
 * entries. The callback copies these into a new list, and a null wrapper or a null list comes out
 * as an empty result. Loading is shown in beginStart and hidden in both outcomes, and msg picks
 * success, re-login or an error message.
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
import com.zaltevik.coach.modle.response.MyStudent;
import com.zaltevik.coach.presenter.contract.MyStudentContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStudentPresenter extends BasePresneter<MyStudentContract.View> implements MyStudentContract{
    public MyStudentPresenter(MyStudentContract.View view){
        attachView(view);
    }

    /**
     * page is passed to the API unchecked, including 0.
     */
    @Override
    public void getMyStudentList(Context context, final int page) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }

        if(!isViewBind()){
            return;
        }

        // The sign is read fresh for each request.
        String sign = UserInfoHelper.getSign();

        ApiFactory.createApiService().getMyStudentList(sign,page,AppConfig.PAGE_SIZE)
                .compose(TransformUtils.<BaseObjectModle<MyStudent>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<MyStudent>>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void successful(final BaseObjectModle<MyStudent> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            MyStudent myStudent = body.getData();
                            // Copying into a fresh ArrayList turns null data and a null list into
                            // the same empty case that the size check handles.
                            List<MyStudent.StudentBean> students = new ArrayList<>();
                            if(myStudent != null && myStudent.getList() != null)
                                students.addAll(myStudent.getList());
                            // An empty page, or one without data, produces no view callback.
                            if(students.size()>0){
                                    getView().getMyStudentSuccess(students);
                            }
                        }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                            // A msg equal to AppConfig.SignErro asks the view to log in again with
                            // the localized relogin text.
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        }else{
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden before the error message so the indicator does not stay up after
                        // a failure.
                        getView().hideLoading();
                        String erro = HanlerErroPresenter.handlerErro(e.getMessage());
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
