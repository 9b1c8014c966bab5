/*
 * Contract for the user's tutorials. The overview call answers with two CurriPreview lists and a
 * list of strings in one callback, and the detail call answers with a CurriDetail list. Neither
 * call is paged; both take only a context.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.CurriDetail;
import com.zaltevik.coach.modle.response.CurriPreview;

import java.util.List;

public interface MyCurriContract {
    interface View extends BaseView {
        void getMyCurriPreviewSuccess(List<CurriPreview> previews,List<CurriPreview> previews_2,List<String> passList);
        void getMyCurriDetailSuccess(List<CurriDetail> curriDetailList);

        void showErrorMessage(String message);
    }

    /**
     *我的教程--概览
     * @param context
     */
    void getMyCurriPreviewList(Context context);


    /**
     *获取我的教程
     * @param context
     */
    void getMyCurriDetailList(Context context);
}
