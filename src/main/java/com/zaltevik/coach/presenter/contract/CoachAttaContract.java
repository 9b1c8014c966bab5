/*
 * Contract for coach certification. The presenter queries, submits and updates a coach's
 * certification record, and its View receives the query result, a success notice for add or
 * update, or an error message.
 */
package com.zaltevik.coach.presenter.contract;

import android.content.Context;

import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.modle.response.CoachAuth;

public interface CoachAttaContract {
    interface View extends BaseView {
        void showErrorMessage(String message);

        /**
         * 认证信息，没有认证过时 data 可能为 null
         */
        void isAttestationResult(CoachAuth coachAuth);

        /**
         * Called after addAttestation succeeds. Updates report separately through
         * updateAttestationSucess.
         */
        void addAttestationSucess();

        void updateAttestationSucess();
    }

    /**
     * 查询教练认证
     */
    void isAttestation(Context context);

    /**
     * 提交教练认证
     */
    void addAttestation(Context context, String cartypeid, String addressid, String fieldid, String realtel,
                        String realname, String carnumber, String carbrand,
                        String idcardpic1, String idcardpic2, String drivelicensepic1, String drivinglicensepic1);

    /**
     * 修改教练认证
     */
    void updateAttestation(Context context, String authid, String cartypeid, String addressid, String fieldid,
                           String realtel, String realname, String carnumber, String carbrand,
                           String idcardpic1, String idcardpic2, String drivelicensepic1, String drivinglicensepic1);
}
