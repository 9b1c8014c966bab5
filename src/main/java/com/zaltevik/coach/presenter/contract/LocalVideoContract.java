/*
 * Contract for listing local videos for a given File; the view receives either a list of VideoBean
 * or an error message.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.VideoBean;

import java.io.File;
import java.util.List;

public interface LocalVideoContract {
    interface View extends BaseView {

        void getLocalVideoSucess(List<VideoBean> videoList);

        void showErrorMessage(String message);
    }

    void getLocalVideo(Context context, File file);
}
