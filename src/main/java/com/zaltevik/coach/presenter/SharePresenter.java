/*
 * Loads share text from the server and shares a per-user web page link to WeChat, either to a chat
 * or to the timeline. getShareContentFromWeb stores the returned ShareModule in a field, and
 * shareWebUrl later reads its title and description from it. If a share happens before that fetch
 * succeeds, the message goes out without them. showShareDialog builds a bottom sheet, makes the
 * page's share button open it, and registers this presenter as the click listener for the sheet's
 * two options. onClick dismisses the sheet and calls shareCircle or shareFriend with the context
 * saved by showShareDialog, so showShareDialog must run before onClick fires.
 */
package com.zaltevik.coach.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.api.ApiFactory;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.ShareModule;
import com.zaltevik.coach.presenter.contract.ShareContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.ToastUtils;
import com.zaltevik.coach.wxapi.WXManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class SharePresenter extends BasePresneter<ShareContract.View> implements ShareContract, android.view.View.OnClickListener {

    /**
     * Saved by showShareDialog and reused by onClick for the share calls.
     */
    private Context context;
    /**
     * Created in showShareDialog; onClick dismisses it, so it must already be set when a sheet
     * option is tapped.
     */
    private BottomSheetDialog shareDialog;
    /**
     * Null until a fetch succeeds; it is replaced on each successful fetch.
     */
    private ShareModule shareModule;

    public SharePresenter(ShareContract.View view) {
        attachView(view);
    }

    @Override
    public void getShareContentFromWeb(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (!isViewBind()) return;
        String sign = UserInfoHelper.getSign();
        ApiFactory.createApiService().getShareContentFromWeb(sign)
                .compose(TransformUtils.<BaseObjectModle<ShareModule>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<ShareModule>>() {
                    // No loading indicator is shown for this fetch, and none is hidden in the
                    // callbacks.
                    @Override
                    public void beginStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseObjectModle<ShareModule> body) {
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            shareModule = body.getData();
                            getView().getShareContentSuccess(shareModule);
                        } else if (TextUtils.equals(msg, AppConfig.SignErro)) {
                            getView().reLogin(ResUtils.getString(R.string.relogin));
                        } else {
                            // Unrecognised msg values are shown raw here, without any translation
                            // helper.
                            getView().showErrorMessage(msg);
                        }
                    }
                });

    }

    @Override
    public void showShareDialog(Context context, TextView shareButton) {
        this.context = context;
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (shareButton == null) {
            getView().showErrorMessage("分享失败");
            return;
        }
        // Each call builds a new sheet and replaces both this field and the share button's
        // listener.
        shareDialog = new BottomSheetDialog(context);
        android.view.View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        shareDialog.setContentView(shareView);
        // The share button only opens the sheet; taps on the sheet's options reach onClick.
        shareButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                shareDialog.show();
            }
        });

        TextView shareCircle = (TextView) shareView.findViewById(R.id.text_dialog_share_circle);
        TextView shareFriend = (TextView) shareView.findViewById(R.id.text_dialog_base_friend);

        // Both options share one listener, which is this presenter; onClick tells them apart by
        // view id.
        shareCircle.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
    }

    @Override
    public void shareCircle(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (!isViewBind()) return;
        // Flag 1 selects the timeline scene in shareWebUrl.
        shareWebUrl(context, 1);

    }


    @Override
    public void shareFriend(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (!isViewBind()) return;
        // Flag 0 selects the chat-session scene in shareWebUrl.
        shareWebUrl(context, 0);
    }

    private void shareWebUrl(final Context context, int flag) {
        final WXWebpageObject pageObject = new WXWebpageObject();
        String userId = UserInfoHelper.getUserId();
        // The link is the configured share URL plus "/userid/" and the user id, so user id "42"
        // gives "<share url>/userid/42".
        pageObject.webpageUrl = AppConfig.getShareUrl() + "/userid/" + userId;
        WXMediaMessage mediaMessage = new WXMediaMessage(pageObject);
        if (shareModule != null) {
            mediaMessage.title = shareModule.getTitle();
            mediaMessage.description = shareModule.getDescription();
        }
        // The thumbnail is always the launcher icon, decoded again on every share.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        mediaMessage.setThumbImage(thumb);


        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, becomes the request's transaction value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // Only flag 0 maps to a chat session; any other value, including 1, maps to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline;


        IWXAPI wxapi = WXManager.getInstance().getWxapi();
        if (wxapi != null) {
            // The app is registered with the configured id on every share, and the request is sent
            // only if registration returns true.
            boolean flg = wxapi.registerApp(AppConfig.WX_APP_ID);
            if (flg) {
                wxapi.sendReq(req);
            } else {
                ToastUtils.showToast("分享失败");
            }
        } else {
            ToastUtils.showToast("分享失败");
        }

    }

    @Override
    public void onClick(android.view.View view) {
        // Only the two sheet options are handled; any other view id falls through with no effect.
        switch (view.getId()) {
            case R.id.text_dialog_share_circle://朋友圈
                shareDialog.dismiss();
                shareCircle(context);
                break;
            case R.id.text_dialog_base_friend://微信好友
                shareDialog.dismiss();
                shareFriend(context);
                break;
        }
    }
}
