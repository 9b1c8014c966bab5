/*
 * Composes and publishes a post of text with either pictures, up to nine, or one video. The first
 * tap on the grid picks the mode through videoImagedialog, and later taps open addPhotoDialog for
 * the album or the camera. Each choice starts another activity with its own request code, and
 * onActivityResult collects the result. Pictures are compressed, each batch is uploaded, and their
 * URLs land in listFilePath. A video is uploaded only on publish: first its thumbnail, then the
 * video itself, chained through uploadFileSuccess before CircleSendPresenter sends the post.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.ReleaseImageAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.compress.CompressImageImpl;
import com.zaltevik.coach.photo.compress.CompressImageLister;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.photo.utils.MyTakePhoto;
import com.zaltevik.coach.presenter.CircleSendPresenter;
import com.zaltevik.coach.presenter.UploadFilePresenter;
import com.zaltevik.coach.presenter.contract.CircleSendContract;
import com.zaltevik.coach.presenter.contract.UploadFileContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.FileUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.ToastUtils;
import com.zaltevik.coach.utils.VideoUtils;
import com.zaltevik.coach.view.CustomGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendContentActiviy extends BaseActivity<CircleSendPresenter> implements UploadFileContract.View, CompressImageLister.CompressResultListener,
        View.OnClickListener, ReleaseImageAdapter.OnTImageDeletLister, CircleSendContract.View {
    private CustomGridView gridView;
    private ReleaseImageAdapter gridAdapter;
    /**
     * Backs the grid. The adapter is given this same list, so adding to it and notifying the
     * adapter redraws the grid.
     */
    private List<TImage> images = new ArrayList<>();
    /**
     * Pictures picked but not back from compression yet; the 9-picture limit counts them with the
     * grid's images, which include those still uploading.
     */
    private int compressing;
    private Context context;
    private BottomSheetDialog addPhotoDialog;
    private BottomSheetDialog videoImagedialog;
    private UploadFilePresenter uploadFilePresenter;
    private String type;
    /**
     * Server URLs of uploaded pictures, sent with a text-only or picture post. deleteGridImage
     * removes entries from it by grid position.
     */
    private List<String> listFilePath = new ArrayList<>();
    private List<String> videoLogos = new ArrayList<>();
    /**
     * Holds at most one local video path, because it is cleared before each add.
     */
    private List<String> videos = new ArrayList<>();
    private FrameLayout layoutVideo;
    private AppCompatImageView imageVideo;
    /**
     * Kept from the last grid tap, so that the choose-image branch of onClick can repeat the
     * last-cell check after videoImagedialog closes.
     */
    private AdapterView<?> parent;
    private int position;
    private String imagePath;
    /**
     * The file the camera is asked to record a video into.
     */
    private String recordPath;
    /**
     * Empty until the user picks pictures or video in videoImagedialog. After that it only
     * switches between imageTag and videoTag, and later grid taps skip that dialog.
     */
    private String chooseTag;
    /**
     * Local path of the chosen or recorded video. It starts empty, so the TextUtils.isEmpty checks
     * read as "no video yet".
     */
    private String videoPath = "";
    /**
     * Thumbnail made from videoPath. Publishing takes the video route only when both this and
     * videoPath are set.
     */
    private String localVideoLogoPath = "";
    private EditText editContent;
    private final String imageTag="image";
    private final String videoTag="video";
    /**
     * Filled only by the video publish chain: the uploaded thumbnail URL goes into imageList and
     * the uploaded video URL into videoList.
     */
    private List<String> imageList=new ArrayList<>();
    private List<String> videoList=new ArrayList<>();

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, SendContentActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("发布圈子");
        setTitleRightTextOnClick("发布", this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A screen re-created while the camera was open gets back the photo's or video's path.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            recordPath = savedInstanceState.getString("recordPath");
        }
        setContentView(R.layout.activity_send_content);
        initAddBottomDialog();
        initVideoImageDialog();
        editContent = (EditText) findViewById(R.id.edit_activity_send_content);
        layoutVideo = (FrameLayout) findViewById(R.id.layout_activity_input_record_video);
        imageVideo = (AppCompatImageView) findViewById(R.id.image_activity_input_record_video);
        gridView = (CustomGridView) findViewById(R.id.grid_activity_send_content_images);
        gridAdapter = new ReleaseImageAdapter(this, images);
        gridAdapter.setDeletLister(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendContentActiviy.this.parent = parent;
                SendContentActiviy.this.position = position;
                // On the first tap, ask whether the post is pictures or video.
                if (TextUtils.isEmpty(chooseTag)) {
                    videoImagedialog.show();
                } else {
                    if (TextUtils.equals(chooseTag, imageTag)) {
                        // In picture mode, only the grid's last cell opens the picker, and only
                        // while fewer than nine pictures are held.
                        if (images.size() < 9 && position == parent.getChildCount() - 1) {
                            addPhotoDialog.show();
                        }
                    }else if(TextUtils.equals(chooseTag, videoTag)){
                        // In video mode, any cell opens the picker.
                        addPhotoDialog.show();
                    }
                }
            }
        });
        layoutVideo.setOnClickListener(this);
    }

    @Override
    protected CircleSendPresenter onInitLogicImpl() {
        return new CircleSendPresenter(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putString("recordPath", recordPath);
    }

    /**
     * One handler for the publish text in the toolbar, the video preview and the buttons of both
     * dialogs, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_activity_input_record_video:
                addPhotoDialog.show();
                break;
            case R.id.text_choose_cancle:
                videoImagedialog.dismiss();
                break;
            case R.id.text_choose_image:
                videoImagedialog.dismiss();
                chooseTag = imageTag;
                // parent and position come from the grid tap that opened videoImagedialog.
                if (images.size() < 9 && position == parent.getChildCount() - 1) {
                    addPhotoDialog.show();
                }
                break;
            case R.id.text_choose_video:
                videoImagedialog.dismiss();
                // The picker's buttons can only be clicked after this handler returns, so
                // chooseTag is set in time even though it comes after show.
                addPhotoDialog.show();
                chooseTag = videoTag;
                break;
            case R.id.text_toolbar_title_right:
                // A video post uploads the thumbnail first as "image", and uploadFileSuccess then
                // uploads the video and sends. Otherwise the post goes out at once with the
                // picture URLs already uploaded.
                if(!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(localVideoLogoPath)){
                    List<String> videoLogo=new ArrayList<>();
                    videoLogo.add(localVideoLogoPath);
                    uploadFilePresenter.uploadFile(context, videoLogo, "image");
                }else{
                    mPresenter.sendCircleContent(context,editContent,listFilePath,videoList);
                }

                break;
            case R.id.text_dialog_photo_album://相册
                // The dialog closes first, and nothing is picked until a mode has been chosen.
                addPhotoDialog.dismiss();
                if (TextUtils.isEmpty(chooseTag))
                    return;
                if (TextUtils.equals(chooseTag, imageTag)) {
                    Intent intent = new Intent(this, MyAlbumSelectActivity.class);
                    // The picker limit counts every picture held or still in progress. For example,
                    // 3 in the grid allow 6 more picks.
                    intent.putExtra("limit", (9 - images.size() - compressing));
                    startActivityForResult(intent, 1000);
                } else if (TextUtils.equals(chooseTag, videoTag)) {
                    Intent selectVideo = new Intent(context, LocalVideoActivity.class);
                    startActivityForResult(selectVideo, 3000);
                }
                break;
            case R.id.text_dialog_photo_shoot://拍摄
                addPhotoDialog.dismiss();
                if (TextUtils.isEmpty(chooseTag))
                    return;
                if (TextUtils.equals(chooseTag, imageTag)) {
                    // Counts the pictures still compressing as well, so a new shot cannot push the
                    // total past nine.
                    if (images.size() + compressing >= 9) {
                        showToast("做多只能有9张图片");
                        return;
                    } else {
                        // Every shot reuses the same file name under AppConfig.IAMGE, so a new
                        // shot replaces the previous file.
                        imagePath = AppConfig.IAMGE + "temp.jpg";
                        MyTakePhoto.takePhotoByCamera(this, imagePath, 2000);
                    }
                } else if (TextUtils.equals(chooseTag, videoTag)) {
                    File file = FileUtils.getOutputMediaFile();
                    // Kept in a field and in the saved state, because the camera result does not
                    // carry this path back.
                    recordPath = file.getPath();
                    // From 7.0 a file:// path may not be handed to another app, so it goes through the FileProvider.
                    Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(context, getPackageName() + ".FileProvider", file) : Uri.fromFile(file);
                    Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Lets the camera app write into the FileProvider URI.
                    video.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    video.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // Caps the recording at 12 seconds; this extra is measured in seconds.
                    video.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 12);
                    startActivityForResult(video, 4000);
                }
                break;
            case R.id.text_dialog_photo_cancel://取消
                addPhotoDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化图片选择对话框
     */
    private void initAddBottomDialog() {
        addPhotoDialog = new BottomSheetDialog(context);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_my_photo_add, null);
        addPhotoDialog.setContentView(shareView);
        // The upload presenter is created here in onCreate, so it exists before any compression
        // callback or publish tap uses it.
        uploadFilePresenter = new UploadFilePresenter(this);
        TextView photoAlbum = (TextView) shareView.findViewById(R.id.text_dialog_photo_album);
        TextView photoShoot = (TextView) shareView.findViewById(R.id.text_dialog_photo_shoot);
        TextView photoCancel = (TextView) shareView.findViewById(R.id.text_dialog_photo_cancel);
        photoAlbum.setOnClickListener(this);
        photoShoot.setOnClickListener(this);
        photoCancel.setOnClickListener(this);
    }

    /**
     * 初始化视频选择图片对话框
     */
    private void initVideoImageDialog() {
        videoImagedialog = new BottomSheetDialog(context);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_video_image_choose, null);
        videoImagedialog.setContentView(shareView);

        TextView imageText = (TextView) shareView.findViewById(R.id.text_choose_image);
        TextView videoText = (TextView) shareView.findViewById(R.id.text_choose_video);
        TextView cancelText = (TextView) shareView.findViewById(R.id.text_choose_cancle);

        imageText.setOnClickListener(this);
        videoText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Closes the screen once the post is accepted; no result is handed back to the caller.
     */
    @Override
    public void sendCircleSucess() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while reading a result, such as a missing bundle for request 3000, is
        // printed and dropped. super.onActivityResult still runs afterwards.
        try {
            switch (requestCode) {
                // 选择相册图片
                case 1000:
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<MyImage> list = data.getParcelableArrayListExtra("images");
                        if (list != null && list.size() > 0) {
                            // Album picks are wrapped as TImage tagged CAMERA and go through the
                            // same compression path as camera shots.
                            ArrayList<TImage> images = new ArrayList<>();
                            for (MyImage info : list) {
                                TImage tImage = TImage.of(info.path, TImage.FromType.CAMERA);
                                images.add(tImage);
                            }
                            ToastUtils.showToast("正在压缩");
                            // For example, picking 4 pictures raises compressing from 0 to 4, and
                            // it stays there until the compression callback lowers it by 4.
                            compressing += images.size();
                            CompressImageImpl.of(this, images, this).compress(type);
                        }
                    }
                    break;
                // 拍照
                case 2000:
                    if (resultCode == RESULT_OK) {
                        ArrayList<TImage> images = new ArrayList<>();
                        TImage tImage = TImage.of(imagePath, TImage.FromType.CAMERA);
                        images.add(tImage);
                        ToastUtils.showToast("正在压缩");
                        compressing += images.size();
                        CompressImageImpl.of(this, images, this).compress(type);
                    }
                    break;
                case 3000:
                    Bundle bundle = data.getBundleExtra("video_bundle");
                    videoPath = bundle.getString("video_path");
                    break;
                case 4000:
                    // The camera records into recordPath and often returns no data.
                    if (resultCode == RESULT_OK) {
                        videoPath = recordPath;
                    }
                    break;
            }
            // This runs after every result, not only video ones. With a video already chosen, the
            // thumbnail is made again and added to videoLogos each time.
            if (!TextUtils.isEmpty(videoPath)) {
                videos.clear();
                videos.add(videoPath);
                localVideoLogoPath = VideoUtils.createVideoThumbnail(videoPath);
                if (!TextUtils.isEmpty(localVideoLogoPath)) {
                    videoLogos.add(localVideoLogoPath);
                    // A video hides the picture grid and shows its thumbnail in the video frame
                    // instead; tapping that frame reopens addPhotoDialog.
                    layoutVideo.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    GlideUtil.getInstance().displayImageFromUrl(context, localVideoLogoPath, imageVideo);
                } else {
                    // Without a thumbnail the video cannot be posted; publish sends the text alone.
                    showToast("视频读取失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Routes each upload result by the current state. With a video and thumbnail set, an "image"
     * result is the thumbnail and starts the video upload, and a "video" result ends the chain and
     * sends the post. Without a video, every result is treated as picture URLs for listFilePath.
     */
    @Override
    public void uploadFileSuccess(List<String> resUrls, String type) {
        if(!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(localVideoLogoPath)){
            if(TextUtils.equals(type,"image")){
                imageList.addAll(resUrls);
                List<String> videoPaths=new ArrayList<>();
                videoPaths.add(videoPath);
                uploadFilePresenter.uploadFile(context, videoPaths, "video");
            }else if(TextUtils.equals(type,"video")){
                videoList.addAll(resUrls);
                mPresenter.sendCircleContent(context,editContent,imageList,videoList);
            }
        }else{
            listFilePath.addAll(resUrls);
        }
    }

    /**
     * Lowers compressing by the batch size, uploads the compressed files and adds the batch to the
     * grid.
     */
    @Override
    public void onCompressSuccess(ArrayList<TImage> images, String type) {
        ToastUtils.showToast("压缩成功");
        compressing -= images.size();
        List<String> files = new ArrayList<>();
        for (TImage tImage : images) {
            files.add(tImage.getCompressPath());
        }
        uploadFilePresenter.uploadFile(context, files, AppConfig.IAMGE);
        this.images.addAll(images);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the batch is still kept: the original files are uploaded instead of compressed
     * ones, and the pictures still show in the grid.
     */
    @Override
    public void onCompressFailed(ArrayList<TImage> images, String error, String type) {
        ToastUtils.showToast("压缩失败");
        compressing -= images.size();
        List<String> files = new ArrayList<>();
        for (TImage tImage : images) {
            files.add(tImage.getOriginalPath());
        }
        this.images.addAll(images);
        gridAdapter.notifyDataSetChanged();
        uploadFilePresenter.uploadFile(context, files, AppConfig.IAMGE);
    }

    @Override
    public void deleteGridImage(int position) {
        // Assumes listFilePath lines up with the grid positions. A position past its end, such as
        // a picture whose upload has not come back, removes nothing here.
        if (position < listFilePath.size()) {
            listFilePath.remove(position);
        }
    }

    @Override
    public void reLogin(String message) {
        // The message is shown as a toast before ActivityUtils sends the user to log in again.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
