/*
 * Contract for the paged student list, returned as MyStudent.StudentBean items through
 * getMyStudentSuccess, with errors as a message.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.MyStudent;

import java.util.List;

public interface MyStudentContract {
    interface View extends BaseView {
        void getMyStudentSuccess(List<MyStudent.StudentBean> studentList);

        void showErrorMessage(String message);
    }

    void getMyStudentList(Context context, int page);
}
