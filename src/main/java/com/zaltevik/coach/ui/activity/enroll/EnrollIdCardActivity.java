/*
 * Lets the user supply the front and back pictures of an ID card, then opens the input screen with
 * both uploaded URLs. Tapping either image stores its side in type and opens a shared bottom
 * sheet, where the user picks album or camera. The returned file is previewed in that slot and
 * compressed with the side passed along. Compression hands the side back, the picture is uploaded
 * through the presenter, and the first returned URL becomes fontPath or backPath. imagePath and
 * type are kept in the saved state so a camera round trip survives re-creation.
 */
package com.zaltevik.coach.ui.activity.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.compress.CompressImageImpl;
import com.zaltevik.coach.photo.compress.CompressImageLister;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.photo.utils.MyTakePhoto;
import com.zaltevik.coach.presenter.UploadFilePresenter;
import com.zaltevik.coach.presenter.contract.UploadFileContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *   上传身份证照片
 *   上传完 身份证 就进入身份证信息填写页面
 */
public class EnrollIdCardActivity extends BaseActivity implements View.OnClickListener, CompressImageLister.CompressResultListener, UploadFileContract.View {
    private AppCompatImageView imageFont;
    private AppCompatImageView imageBack;
    private AppCompatTextView textNext;
    private BottomSheetDialog addPhotoDialog;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * fontPath and backPath hold uploaded URLs taken from listUrl.get(0), and Next needs both
     * non-empty; type is "font" or "back", set by the last image tapped and read when preview and
     * compression start.
     */
    private String fontPath,backPath,type;
    /**
     * The side whose picture is uploading, as compression handed it back; the upload result goes
     * there even if the other image has been tapped meanwhile.
     */
    private String uploadType;
    /**
     * Camera output file, chosen before the camera opens and read back when request 2000 returns.
     */
    private String imagePath;
    /**
     * Paths handed to the upload; cleared whenever album or camera is chosen, then given one path
     * after compression.
     */
    private List<String> listFilePath = new ArrayList<>();
    private Context context;

    /**
     * Passes no extras, so the screen always starts with both sides empty.
     */
    public static void jumpTo(Context context){
        Intent intent=new Intent(context,EnrollIdCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("报名中心");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // A screen re-created while the camera was open gets back the shot's path and slot.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            type = savedInstanceState.getString("type");
        }
        setContentView(R.layout.activity_enroll_center);
        textNext= (AppCompatTextView) findViewById(R.id.text_activity_enroll_center_next);
        imageFont= (AppCompatImageView)findViewById(R.id.image_activity_enroll_center_font);
        imageBack=(AppCompatImageView)findViewById(R.id.text_activity_enroll_center_back);
        imageFont.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        textNext.setOnClickListener(this);
        initAddBottomDialog();
    }


    /**
     * No presenter goes to the base class; the upload presenter is made in initAddBottomDialog.
     */
    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a re-created screen still knows which file the
        // camera wrote and which side it is for.
        outState.putString("imagePath", imagePath);
        outState.putString("type", type);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both images, Next and the three bottom sheet entries wired in
        // initAddBottomDialog.
        switch (view.getId()){
            case R.id.image_activity_enroll_center_font:
                // Set before the sheet opens, so the album or camera result that follows is
                // previewed and uploaded for this side.
                type="font";
                if (addPhotoDialog!=null){
                    addPhotoDialog.show();
                }
                break;
            case R.id.text_activity_enroll_center_back:
                type="back";
                if (addPhotoDialog!=null){
                    addPhotoDialog.show();
                }
                break;
            case R.id.text_activity_enroll_center_next:
                // For example, with only the front uploaded, backPath is still null, so the toast
                // shows and the screen stays.
                if (TextUtils.isEmpty(fontPath)
                        ||TextUtils.isEmpty(backPath)){
                    showErrorMessage("身份证照片还没有上传");
                }else {
                    EnrollInputActivity.jumpTo(context,fontPath,backPath);
                    finish();
                }
                break;

            case R.id.text_dialog_photo_album:
                addPhotoDialog.dismiss();
                listFilePath.clear();
                Intent intent = new Intent(this, MyAlbumSelectActivity.class);
                // The list was just cleared, so the limit is 1 - 0 = 1 and the album returns at
                // most one picture.
                intent.putExtra("limit", 1 - listFilePath.size());
                startActivityForResult(intent, 1000);
                break;
            case R.id.text_dialog_photo_cancel:
                addPhotoDialog.dismiss();
                break;
            case R.id.text_dialog_photo_shoot:
                addPhotoDialog.dismiss();
                listFilePath.clear();
                //一次只能上传一张图片
                if (listFilePath.size() > 1) {
                    showToast("只能选择一张图片");
                    return;
                }
                //拍照
                String imageName = "image_" + TimeUtils.getMillisToLong() + ".jpg";
                // Kept in a field because the camera writes to this path and request 2000 reads it
                // back on return.
                imagePath = AppConfig.IAMGE + imageName;
                MyTakePhoto.takePhotoByCamera(this, imagePath, 2000);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1000 and 2000 match the album and camera launches in onClick.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK && data != null) {
                    //处理从相册返回的图片
                    final ArrayList<MyImage> imageList = data.getParcelableArrayListExtra("images");
                    if (imageList != null && imageList.size() > 0) {
                        final ArrayList<TImage> listImage = new ArrayList<>();
                        for (MyImage image : imageList) {
                            // Album paths are wrapped like the camera path, so both sources take
                            // the same preview and compression route.
                            listImage.add(TImage.of(image.path, TImage.FromType.CAMERA));
                        }
                        priviewImageView(listImage);
                        showToast("图片正在压缩");
                        // The side given here comes back to onCompressSuccess or onCompressFailed
                        // and is kept as uploadType.
                        CompressImageImpl.of(this, listImage, this).compress(type);
                    }
                }
                break;
            case 2000:
                //处理从相机返回的图片
                //显示拍照上传的图片
                if (resultCode == RESULT_OK) {
                    final ArrayList<TImage> listImage = new ArrayList<>();
                    listImage.add(TImage.of(imagePath, TImage.FromType.CAMERA));
                    priviewImageView(listImage);
                    showToast("图片正在压缩");
                    CompressImageImpl.of(this, listImage, this).compress(type);
                }
                break;

            default:
                break;
        }
        // Reached for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the chosen local file in the slot for type before any upload, using only element 0; if
     * type is empty or neither "font" nor "back", nothing is shown.
     */
    private void priviewImageView(ArrayList<TImage> listImage) {
        if (!TextUtils.isEmpty(type) ){
            //正面
            if (TextUtils.equals(type,"font")){
                GlideUtil.getInstance().displayImageFromUrl(context,
                        listImage.get(0).getOriginalPath(),
                        imageFont);
            }else if (TextUtils.equals(type,"back")){
                GlideUtil.getInstance().displayImageFromUrl(context,
                        listImage.get(0).getOriginalPath(),
                        imageBack);
            }
        }
    }

    /**
     * Adds the first image's original path to the freshly cleared list and uploads that list as
     * "image/png"; the result arrives in uploadFileSuccess.
     */
    private void disPlayImage(ArrayList<TImage> listImage) {
        showToast("图片压缩成功");
        String path=listImage.get(0).getOriginalPath();
        listFilePath.add(path);
        //上传图片
        uploadFilePresenter.uploadFile(context, listFilePath,"image/png");
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Shows the message first, then passes this screen's context to ActivityUtils for the login
     * flow.
     */
    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void uploadFileSuccess(List<String> listUrl, String type) {
        // The side is the one whose picture was uploaded (uploadType), not the type field, which
        // follows later taps, nor the type argument, the content type.
        if (!TextUtils.isEmpty(uploadType) ){
            //正面
            if (TextUtils.equals(uploadType,"font")){
                 // Only the first URL is used, since each pass uploads a one-entry list.
                 fontPath=listUrl.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context,
                        fontPath,
                        imageFont);
            }else if (TextUtils.equals(uploadType,"back")){
                backPath=listUrl.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context,
                        backPath,
                        imageBack);
            }
        }
    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images, String type) {
        // The type argument is the side that compress was started for.
        uploadType = type;
        disPlayImage(images);
    }

    /**
     * Handled like success: the side is kept and the picture still goes to disPlayImage for
     * upload.
     */
    @Override
    public void onCompressFailed(ArrayList<TImage> images, String msg, String type) {
        uploadType = type;
        disPlayImage(images);
    }

    /**
     * Runs once from onCreate and also creates uploadFilePresenter, so it must run before any
     * compression result can trigger an upload.
     */
    private void initAddBottomDialog() {
        addPhotoDialog = new BottomSheetDialog(context);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_my_photo_add, null);
        addPhotoDialog.setContentView(shareView);
        uploadFilePresenter = new UploadFilePresenter(this);
        TextView photoAlbum = (TextView) shareView.findViewById(R.id.text_dialog_photo_album);
        TextView photoShoot = (TextView) shareView.findViewById(R.id.text_dialog_photo_shoot);
        TextView photoCancel = (TextView) shareView.findViewById(R.id.text_dialog_photo_cancel);
        //设置事件
        photoAlbum.setOnClickListener(this);
        photoShoot.setOnClickListener(this);
        photoCancel.setOnClickListener(this);
    }
}
