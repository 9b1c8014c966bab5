/*
 * Uploads local files as one multipart form request and hands the returned strings to the view.
 * uploadFile builds the body with filesToMultipartBody, posts it, and accepts the response only
 * when msg equals AppConfig.CODE and the returned list is non-empty with exactly one entry per
 * submitted path. The type argument is used both as the media type of every part and as a tag
 * passed back to the view with the result.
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
import com.zaltevik.coach.modle.base.BaseListModle;
import com.zaltevik.coach.presenter.contract.UploadFileContract;
import com.zaltevik.coach.utils.NetUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFilePresenter extends BasePresneter<UploadFileContract.View> implements UploadFileContract {

    public UploadFilePresenter(UploadFileContract.View view) {
        attachView(view);
    }

    @Override
    public void uploadFile(Context context, final List<String> filePaths, final String type) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // The multipart body is built before the request is created, so every path is wrapped as a
        // File here.
        MultipartBody body = filesToMultipartBody(filePaths, type);
        ApiFactory.createApiService().uploadFile(body)
                .compose(TransformUtils.<BaseListModle<String>>mainThread())
                .subscribe(new CallBack<BaseListModle<String>>() {
                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }

                    @Override
                    public void successful(BaseListModle<String> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            List<String> list = body.getData();
                            // The count must match: three paths require three returned strings. An
                            // empty list or any other count shows the service-exception message
                            // instead.
                            if (list.size() > 0 && filePaths.size() == list.size()) {
                                // type is passed back unchanged with the returned list.
                                getView().uploadFileSuccess(list, type);
                            } else {
                                getView().showErrorMessage(ResUtils.getString(R.string.HTTPServiceException));
                            }
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }
                });
    }

    /**
     * Public, and usable on its own to build the same multipart body that uploadFile sends.
     */
    public MultipartBody filesToMultipartBody(List<String> filePaths, String type) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Parts are named file0, file1 and so on in path order, and each uses its file's own name
        // as the filename.
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            // Every part gets the same media type, parsed from type, whatever the individual file
            // is.
            RequestBody requestBody = RequestBody.create(MediaType.parse(type), file);
            builder.addFormDataPart("file" + i, file.getName(), requestBody);
        }
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
