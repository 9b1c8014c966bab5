/*
 * Publishes a post with text, images and an optional video. It checks the network, trims the text
 * and requires non-empty text and at least one image. Image entries are joined with
 * ListUtils.listToString and sent with the stored user sign, then the view is told whether posting
 * succeeded.
 */
package com.zaltevik.coach.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.presenter.contract.CircleSendContract;
import com.zaltevik.coach.utils.ListUtils;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.util.List;

public class CircleSendPresenter extends BasePresneter<CircleSendContract.View> implements CircleSendContract{
     public CircleSendPresenter(CircleSendContract.View view) {
        attachView(view);
    }

    @Override
    public void sendCircleContent(Context context, EditText editText,List<String> imageList,List<String> videoList) {
        if(!NetUtils.isInternetConnection(context)){
         getView().showErrorMessage(ResUtils.getString(R.string.NetException));
       }else{
            // Trimming first means text made only of spaces counts as empty and is rejected.
            final String editContent=editText.getText().toString().trim();
            if (TextUtils.isEmpty(editContent)){
                getView().showErrorMessage("请输入点内容吧");
            }else if(imageList.size()<=0){
                getView().showErrorMessage("至少上传一张图片");
            }else{
                // All images go into one string built by ListUtils.listToString. Only the first
                // video is sent, so two videos send just the first, and an empty string is sent
                // when there is none.
                final String pic_str=ListUtils.listToString(imageList);
                String video_str="";
                if(videoList.size()>0){
                    video_str=videoList.get(0);
                }
                if (isViewBind()){
                    String sign= UserInfoHelper.getSign();
                    ApiFactory.createApiService().sendCircleContent(sign,editContent,pic_str,video_str)
                            .compose(TransformUtils.<BaseObjectModle>mainThread())
                            .subscribe(new CallBack<BaseObjectModle>() {
                                @Override
                                public void beginStart() {
                                    getView().showLoading();
                                }

                                @Override
                                public void successful(BaseObjectModle body) {
                                    getView().hideLoading();
                                    String msg=body.getMsg();
                                    // There are three outcomes: AppConfig.CODE ends in
                                    // sendCircleSucess, AppConfig.SignErro asks the view to log in
                                    // again, and anything else is shown as an error.
                                    if(TextUtils.equals(msg,AppConfig.CODE)){
                                            getView().sendCircleSucess();
                                    }else if(TextUtils.equals(msg,AppConfig.SignErro)){
                                        //sign过期
                                        getView().reLogin(ResUtils.getString(R.string.relogin));
                                    }else{
                                        // Unlike the other outcomes, a failure message first goes
                                        // through HanlerSignErroPresenter.handlerErro, and its
                                        // result is what the view shows.
                                        msg=HanlerSignErroPresenter.handlerErro(msg);
                                        getView().showErrorMessage(msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    getView().hideLoading();
                                    // Thrown errors are mapped to a display string by
                                    // HanlerErroPresenter.handlerErro.
                                    String erro=HanlerErroPresenter.handlerErro(e.getMessage());
                                    getView().showErrorMessage(erro);
                                }
                            });
                }
            }
        }
    }
}
