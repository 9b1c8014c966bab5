/*
 * Pairs an upload view with a call that uploads files under a typePath; success returns file names
 * plus a typePath.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;

import java.util.List;

public interface UploadFileContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void uploadFileSuccess(List<String> fileNames, String typePath);
    }

    void uploadFile(Context context, List<String> files, String typePath);
}
