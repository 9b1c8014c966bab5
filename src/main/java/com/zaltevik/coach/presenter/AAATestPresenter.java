/*
 * Requests the test endpoint and reads the message from the response without using it; the start
 * and error callbacks do nothing.
 */
package com.zaltevik.coach.presenter;

import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.response.AATest;

@Deprecated
public class AAATestPresenter extends BasePresneter {
    /**
     * Static, so it can be called without creating a presenter or attaching a view.
     */
    public static void getEnrollCityAndType(){
        ApiFactory.createApiService().test()
                .compose(TransformUtils.<AATest>mainThread())
                .subscribe(new CallBack<AATest>() {
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void successful(AATest body) {
                        // The value returned by getMsg is discarded, so a successful response has
                        // no visible effect.
                        body.getMsg();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

}
