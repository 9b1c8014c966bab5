/*
 * Contract for the home screen's three feeds: paged advertising and notices fetched with a
 * context, and a module list from addHomeModule, which takes no arguments. Each feed has its own
 * success callback carrying a list, and all three share showErrorMessage.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.Advertising;
import com.zaltevik.coach.modle.response.HomeModule;
import com.zaltevik.coach.modle.response.HomeNotice;

import java.util.List;

public interface HomeMsgContract {
    interface View extends BaseView {
        void getHomeAdvertisingSuccess(List<Advertising> advertisingList);
        void addHomeModuleSuccess(List<HomeModule> homeModules);
        void getHomeNoticeSuccess(List<HomeNotice> homeNotices);
        void showErrorMessage(String message);
    }

    void getHomeAdvertising(Context context, int page);

    void addHomeModule();

    void getHomeNotice(Context context, int page);
}
