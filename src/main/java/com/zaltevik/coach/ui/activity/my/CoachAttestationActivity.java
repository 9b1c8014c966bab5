/*
 * Lets a coach fill in, view and resubmit a coach attestation application: personal and car
 * details, an area, a training field, a licence type and four document photos. On creation the
 * form is locked and the presenter is asked for any existing application; isAttestationResult then
 * fills the form and, depending on its status, leaves it locked or unlocks it. Pickers for area,
 * field and licence type, plus camera and album picks, return through onActivityResult. A picked
 * photo is previewed, compressed, uploaded, and its returned path is stored in the matching
 * picture field, with the slot carried as a tag the whole way. Submitting calls add or update on
 * the presenter, depending on whether an application id was loaded.
 */
package com.zaltevik.coach.ui.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.CityModdle;
import com.zaltevik.coach.modle.response.CoachAuth;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.FieldModdle;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.compress.CompressImageImpl;
import com.zaltevik.coach.photo.compress.CompressImageLister;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.photo.utils.MyTakePhoto;
import com.zaltevik.coach.presenter.CoachAttaPresenter;
import com.zaltevik.coach.presenter.UploadFilePresenter;
import com.zaltevik.coach.presenter.contract.CoachAttaContract;
import com.zaltevik.coach.presenter.contract.UploadFileContract;
import com.zaltevik.coach.ui.activity.enroll.EnrollCityActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollDriTypeActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollFieldActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.utils.TimeUtils;
import com.zaltevik.coach.view.dialog.MyBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters (the CoachAttaPresenter built in onInitLogicImpl and an
 * UploadFilePresenter) and as the listener for image compression, so every callback lands back in
 * this class.
 */
public class CoachAttestationActivity extends BaseActivity<CoachAttaPresenter> implements
        View.OnClickListener, CompressImageLister.CompressResultListener, UploadFileContract.View, CoachAttaContract.View {
    /**
     * Holds this activity, set in onCreate; dialogs, Glide loads and presenter calls use it as
     * their Context.
     */
    private Context context;
    private AppCompatTextView textStatus;//认证状态
    private AppCompatEditText editName;//姓名
    private AppCompatEditText editPhone;//手机
    private AppCompatEditText editCar;//车辆品牌
    private AppCompatEditText editCarnum;//车牌号
    private AppCompatTextView textAddress;//地区
    private AppCompatTextView textPlace;//场地
    private AppCompatTextView textDrilicense;//驾照类型
    private AppCompatImageView imageIdCardFont;//身份证正面
    private AppCompatImageView imageIdCardBack;//身份证反面
    private AppCompatImageView imageDrilicense;//驾照
    private AppCompatImageView imageRunlicense;//行驶证
    private LinearLayout layoutIdcardFont;
    private LinearLayout layoutIdcardBack;
    private LinearLayout layoutDrilicense;
    private LinearLayout layoutRunlicense;
    private AppCompatTextView textNext;//提交下一步
    /**
     * Bottom sheet offering album, camera and cancel, built once in initAddBottomDialog and reused
     * for all four photo slots; its buttons call onClick on this activity.
     */
    private BottomSheetDialog addPhotoDialog;
    /**
     * Shows the status of an existing application; its confirm button is routed to onClick, which
     * only dismisses it.
     */
    private MyBaseDialog baseDialog;
    /**
     * Ids from the area, field and licence-type pickers, or from a loaded application; they are
     * passed to add or update exactly as held, so an id never chosen goes along as null.
     */
    private String addressid;
    private String cartypeid;
    private String fieldid;
    /**
     * Marks which of the four photo slots the current pick is for: "photo_font", "photo_back",
     * "drive" or "run". The preview reads it when the pick returns, and it goes along as the tag
     * of the compress and the upload, so each picture lands in the slot it was picked for.
     */
    private String type;//图片类型
    /**
     * File the camera is told to write to; case 4000 of onActivityResult reads it back, and
     * onSaveInstanceState keeps it across re-creation.
     */
    private String imagePath;
    private UserInfo userInfo;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Paths handed to the upload; cleared whenever a photo source is chosen, then given the one
     * compressed path in disPlayImage.
     */
    private List<String> listFilePath = new ArrayList<>();
    /**
     * The four picture fields start as "" and hold either paths loaded from an existing
     * application or the first path returned by an upload; all four go into every add or update
     * call.
     */
    private String idcardpic1 = "";//身份证正面
    private String idcardpic2 = "";//身份证反面
    private String drivelicensepic1 = "";//驾照照片
    private String drivinglicensepic1 = "";//行驶证照片
    /**
     * Stays null until isAttestationResult finds an application; while it is empty, submitting
     * adds a new application instead of updating one.
     */
    private String authId;

    /**
     * Starts the screen with no extras, since it loads its own state from the presenter.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, CoachAttestationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("教练认证");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A screen re-created while the camera was open gets back the shot's path and slot.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            type = savedInstanceState.getString("type");
        }
        setContentView(R.layout.activity_coach_atta);
        textStatus = (AppCompatTextView) findViewById(R.id.text_activity_coach_atta_status);
        editName = (AppCompatEditText) findViewById(R.id.edit_activity_coach_atta_name);
        editPhone = (AppCompatEditText) findViewById(R.id.text_activity_coach_atta_phone);
        editCar = (AppCompatEditText) findViewById(R.id.text_activity_coach_atta_car);
        editCarnum = (AppCompatEditText) findViewById(R.id.text_activity_coach_atta_catnum);
        textAddress = (AppCompatTextView) findViewById(R.id.text_activity_coach_atta_address);
        textPlace = (AppCompatTextView) findViewById(R.id.text_activity_coach_atta_place);
        textDrilicense = (AppCompatTextView) findViewById(R.id.text_activity_coach_atta_drilicense);
        imageIdCardFont = (AppCompatImageView) findViewById(R.id.image_activity_coach_atta_idcard_font);
        imageIdCardBack = (AppCompatImageView) findViewById(R.id.image_activity_coach_atta_idcard_back);
        imageDrilicense = (AppCompatImageView) findViewById(R.id.image_activity_coach_atta_drilicense);
        imageRunlicense = (AppCompatImageView) findViewById(R.id.image_activity_coach_atta_runlicense);
        layoutIdcardFont = (LinearLayout) findViewById(R.id.layout_activity_coach_atta_idcard_font);
        layoutIdcardBack = (LinearLayout) findViewById(R.id.layout_activity_coach_atta_idcard_back);
        layoutDrilicense = (LinearLayout) findViewById(R.id.layout_activity_coach_atta_drilicense);
        layoutRunlicense = (LinearLayout) findViewById(R.id.layout_activity_coach_atta_runlicense);
        textNext = (AppCompatTextView) findViewById(R.id.text_activity_coach_atta_next);
        textAddress.setOnClickListener(this);
        textPlace.setOnClickListener(this);
        textDrilicense.setOnClickListener(this);
        layoutIdcardFont.setOnClickListener(this);
        layoutIdcardBack.setOnClickListener(this);
        layoutDrilicense.setOnClickListener(this);
        layoutRunlicense.setOnClickListener(this);
        textNext.setOnClickListener(this);
        uploadFilePresenter = new UploadFilePresenter(this);
        baseDialog = new MyBaseDialog(context, R.style.CustomDialog, 1);
        // Prefills the phone from the logged-in user; a loaded application later overwrites it.
        userInfo = UserInfoHelper.getUserInfo();
        editPhone.setText(userInfo.getPhone());
        initAddBottomDialog();
        // Must come after the setOnClickListener calls above, because registering a listener makes
        // a view clickable again; the form stays locked until isAttestationResult decides whether
        // to open it.
        setClickable(false);
        // The answer arrives asynchronously in isAttestationResult.
        mPresenter.isAttestation(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both are needed when the camera result comes back to a re-created screen: the path to
        // read and the slot to fill.
        outState.putString("imagePath", imagePath);
        outState.putString("type", type);
    }

    @Override
    public void onClick(View v) {
        // All form views and both dialogs' buttons share this listener, so ids from the bottom
        // sheet and the status dialog are handled here too.
        switch (v.getId()) {
            case R.id.text_dialog_photo_shoot:
                addPhotoDialog.dismiss();
                // Cleared so the upload that follows this pick carries only the new picture.
                listFilePath.clear();
                if (listFilePath.size() > 1) {
                    showToast("只能选择一张图片");
                    return;
                }
                // The name comes from the current millisecond count, so a count of 123 gives
                // AppConfig.IAMGE + "image_123.jpg" and each shot gets its own file.
                imagePath = AppConfig.IAMGE + "image_" + TimeUtils.getMillisToLong() + ".jpg";
                // Request code 4000 brings the result back to the camera case of onActivityResult.
                MyTakePhoto.takePhotoByCamera(this, imagePath, 4000);
                break;
            case R.id.text_dialog_photo_album:
                addPhotoDialog.dismiss();
                listFilePath.clear();
                Intent intent = new Intent(this, MyAlbumSelectActivity.class);
                // The list was just cleared, so the limit works out as 1 - 0 = 1 image.
                intent.putExtra("limit", 1 - listFilePath.size());
                startActivityForResult(intent, 3000);
                break;
            case R.id.text_dialog_photo_cancel:
                addPhotoDialog.dismiss();
                break;
            // Request codes: 1000 area, 5000 field, 2000 licence type, 3000 album, 4000 camera;
            // onActivityResult switches on these.
            case R.id.text_activity_coach_atta_address:
                Intent intentAddress = new Intent(context, EnrollCityActiviy.class);
                startActivityForResult(intentAddress, 1000);
                break;
            case R.id.text_activity_coach_atta_place:
                // Fields are listed per area, so the picker needs addressid, and it refuses to
                // open until an area is known.
                if (TextUtils.isEmpty(addressid)) {
                    showErrorMessage("请先选择地区");
                    return;
                }
                Intent intentField = new Intent(context, EnrollFieldActiviy.class);
                intentField.putExtra("addressid", addressid);
                startActivityForResult(intentField, 5000);
                break;
            case R.id.text_activity_coach_atta_drilicense:
                Intent intentType = new Intent(context, EnrollDriTypeActiviy.class);
                startActivityForResult(intentType, 2000);
                break;
            case R.id.layout_activity_coach_atta_idcard_font:
                // The slot is recorded before the sheet opens, so whichever source is then chosen
                // fills this slot.
                type = "photo_font";
                addPhotoDialog.show();
                break;
            case R.id.layout_activity_coach_atta_idcard_back:
                type = "photo_back";
                addPhotoDialog.show();
                break;
            case R.id.layout_activity_coach_atta_drilicense:
                type = "drive";
                addPhotoDialog.show();
                break;
            case R.id.layout_activity_coach_atta_runlicense:
                type = "run";
                addPhotoDialog.show();
                break;
            case R.id.text_dialog_base_sure:
                baseDialog.dismisDialog();
                break;
            // Values are trimmed and passed on as they are; an empty authId means no earlier
            // application was found, so a new one is added, otherwise the loaded one is updated by
            // id.
            case R.id.text_activity_coach_atta_next:
                String phone = editPhone.getText().toString().trim();
                String name = editName.getText().toString().trim();
                String carnum = editCarnum.getText().toString().trim();
                String carbrand = editCar.getText().toString().trim();
                if (TextUtils.isEmpty(authId)) {
                    /**
                     * idcardpic1 身份证正面
                     * idcardpic2 身份证反面
                     * drivelicensepic1 驾照
                     * drivinglicensepic1 行驶证
                     * */
                    mPresenter.addAttestation(context,cartypeid,addressid,fieldid,phone,name,carnum,carbrand,idcardpic1,idcardpic2,drivelicensepic1,drivinglicensepic1);
                } else {
                    mPresenter.updateAttestation(context,authId,cartypeid,addressid,fieldid,phone,name,carnum,carbrand,idcardpic1,idcardpic2,drivelicensepic1,drivinglicensepic1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case reads its extra from data; when the picker is left without a result, data can
        // be null, and the resulting exception is caught and printed, leaving the fields as they
        // were.
        switch (requestCode) {
            case 1000:
                try {
                    CityModdle.CityBean cityBean = data.getParcelableExtra("address");
                    textAddress.setText(cityBean.getAddressname());
                    // Changing the area drops the old field id and text, since fields belong to an
                    // area and the old choice may not exist in the new one.
                    addressid = cityBean.getAddressid();
                    fieldid = null;
                    textPlace.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5000:
                try {
                    FieldModdle.FieldBean fieldBean = data.getParcelableExtra("field");
                    textPlace.setText(fieldBean.getFieldname());
                    fieldid = fieldBean.getFieldid();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // 继续执行下方的驾照类型处理
            case 2000:
                try {
                    EnrollCityCarType.CartypeList cartypeList = data.getParcelableExtra("type");
                    textDrilicense.setText(cartypeList.getCartypename());
                    cartypeid = cartypeList.getCartypeid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3000:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            // Album results come back as MyImage paths and are wrapped as TImage;
                            // with the limit of 1, this is normally a single image.
                            ArrayList<MyImage> sPaths = data.getParcelableArrayListExtra("images");
                            if (sPaths != null && sPaths.size() > 0) {
                                ArrayList<TImage> list = new ArrayList<>();
                                for (MyImage mImages : sPaths) {
                                    list.add(TImage.of(mImages.path, TImage.FromType.CAMERA));
                                }

                                // The original file is previewed at once, and compression then
                                // runs with the slot as its tag, finishing in onCompressSuccess or
                                // onCompressFailed.
                                priviewImageView(list);
                                showToast("图片正在压缩");
                                CompressImageImpl.of(this, list, this).compress(type);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // 未带回数据时按拍照路径处理
            case 4000:
                try {
                    /**拍照完成后通过照片路径显示图片*/
                    if (resultCode == Activity.RESULT_OK) {
                        // imagePath was set in onClick or restored in onCreate, so the shot is
                        // found even after the screen was re-created.
                        ArrayList<TImage> list = new ArrayList<>();
                        list.add(TImage.of(imagePath, TImage.FromType.CAMERA));
                        priviewImageView(list);
                        showToast("图片正在压缩");
                        CompressImageImpl.of(this, list, this).compress(type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 加载ImageView
     */
    private void priviewImageView(ArrayList<TImage> list) {
        // Chooses the preview view by the current slot; an empty or unknown slot shows nothing,
        // and only the first image in the list is shown.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "photo_font")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imageIdCardFont);
            } else if (TextUtils.equals(type, "photo_back")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imageIdCardBack);
            } else if (TextUtils.equals(type, "drive")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imageDrilicense);
            } else if (TextUtils.equals(type, "run")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imageRunlicense);
            }
        }
    }

    /**
     * 显示压缩结果
     */
    private void disPlayImage(ArrayList<TImage> list, String tag) {
        showToast("图片压缩成功");
        // Only the first compressed image is used, which matches picks being limited to one
        // picture.
        String path = list.get(0).getOriginalPath();
        listFilePath.add(path);
        // The slot goes along with the upload and comes back in uploadFileSuccess.
        uploadFilePresenter.uploadFile(context, listFilePath, tag);
    }

    @Override
    protected CoachAttaPresenter onInitLogicImpl() {
        return new CoachAttaPresenter(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void isAttestationResult(CoachAuth coachAuth) {
        // have 1 means an application exists and 0 means none; any other value leaves the form
        // locked with no status text.
        int have = coachAuth.getHave();
        switch (have) {
            case 1:
                CoachAuth.CoachAuthInfo info = coachAuth.getInfo();
                if (info != null) {
                    baseDialog.showDialog();
                    // Keeping the id makes the next submit an update of this application.
                    authId = info.getId();//认证申请id
                    String status = info.getStatus();//认证状态 0=审核中 1=已通过 2=已拒绝
                    editName.setText(info.getName());//姓名
                    editPhone.setText(info.getPhone());//手机号
                    editCar.setText(info.getCarbrand());//品牌
                    editCarnum.setText(info.getCarnum());//车牌
                    textAddress.setText(info.getAddressname());//地区
                    textPlace.setText(info.getFieldname());//场地
                    textDrilicense.setText(info.getCartypename());//驾驶类型
                    // Ids are restored along with their texts, so a resubmission after rejection
                    // keeps the earlier choices unless they are picked again.
                    cartypeid = info.getCartypeid();
                    addressid = info.getAddressid();
                    fieldid = info.getFieldid();
                    // Loaded picture paths stay in the fields, so resubmitting without new photos
                    // sends the earlier pictures.
                    idcardpic1 = info.getIdcardpic1();//身份证正面照
                    idcardpic2 = info.getIdcardpic2();//身份证反面
                    drivelicensepic1 = info.getDrivelicensepic1();//驾照
                    drivinglicensepic1 = info.getDrivinglicensepic1();//行驶证照
                    /**显示图片*/
                    GlideUtil.getInstance().displayImageFromUrl(context, idcardpic1, imageIdCardFont);
                    GlideUtil.getInstance().displayImageFromUrl(context, idcardpic2, imageIdCardBack);
                    GlideUtil.getInstance().displayImageFromUrl(context, drivelicensepic1, imageDrilicense);
                    GlideUtil.getInstance().displayImageFromUrl(context, drivinglicensepic1, imageRunlicense);
                    // Under review ("0") and approved ("1") keep the form locked; only rejected
                    // ("2") unlocks it for resubmission, and any other status only shows the
                    // dialog with the loaded data.
                    switch (status) {
                        case "0":
                            setClickable(false);
                            baseDialog.setTextContent("您提交的资料正在审核");
                            textStatus.setText("您提交的资料正在审核");
                            textStatus.setTextColor(ResUtils.getColor(R.color.colorYellow));
                            break;
                        case "1":
                            setClickable(false);
                            baseDialog.setTextContent("您提交的资料已经通过");
                            textStatus.setText("您提交的资料已经通过");
                            textStatus.setTextColor(ResUtils.getColor(R.color.colorGreen));
                            break;
                        case "2":
                            setClickable(true);
                            baseDialog.setTextContent("您提交的资料已被拒绝，请重新上传");
                            textStatus.setText("您提交的资料已被拒绝，请重新上传");
                            textStatus.setTextColor(ResUtils.getColor(R.color.colorRed));
                            break;
                    }
                    baseDialog.setSureClickLister(this);
                }
                break;
            case 0:
                // No application yet, so the empty form opens, with the phone already prefilled
                // from the user info.
                setClickable(true);
                textStatus.setText("请填写真实资料进行认证");
                break;
        }
    }

    @Override
    public void addAttestationSucess() {
        //添加认证成功
        finish();
    }

    @Override
    public void updateAttestationSucess() {
        //修改认证成功
        finish();
    }

    @Override
    public void uploadFileSuccess(List<String> pathList, String type) {
        // The slot is the type argument, the one this upload was started for, not the field
        // this.type, which a later tap may have changed. The first returned path becomes the
        // stored picture for that slot.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "photo_font")) {
                idcardpic1 = pathList.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, idcardpic1, imageIdCardFont);
            } else if (TextUtils.equals(type, "photo_back")) {
                idcardpic2 = pathList.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, idcardpic2, imageIdCardBack);
            } else if (TextUtils.equals(type, "drive")) {
                drivelicensepic1 = pathList.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, drivelicensepic1, imageDrilicense);
            } else if (TextUtils.equals(type, "run")) {
                drivinglicensepic1 = pathList.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, drivinglicensepic1, imageRunlicense);
            }
        }
    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images, String tag) {
        // Both outcomes continue to the upload with whatever image list the compressor hands back.
        disPlayImage(images, tag);
    }

    @Override
    public void onCompressFailed(ArrayList<TImage> images, String msg, String tag) {
        // A failed compression still uploads, using the images passed to this callback.
        disPlayImage(images, tag);
    }

    @Override
    public void reLogin(String msg) {
        // The message is shown first, then ActivityUtils handles the re-login from this context.
        showErrorMessage(msg);
        ActivityUtils.getInstance().reLogin(context);
    }

    /**
     * 初始化添加底部dialog
     */
    private void initAddBottomDialog() {
        // Built once; clicks on its three buttons go to onClick, which dismisses it before acting.
        addPhotoDialog = new BottomSheetDialog(context);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_my_photo_add, null);
        addPhotoDialog.setContentView(shareView);
        uploadFilePresenter = new UploadFilePresenter(this);
        TextView photoAlbum = (TextView) shareView.findViewById(R.id.text_dialog_photo_album);
        TextView photoShoot = (TextView) shareView.findViewById(R.id.text_dialog_photo_shoot);
        TextView photoCancel = (TextView) shareView.findViewById(R.id.text_dialog_photo_cancel);
        photoAlbum.setOnClickListener(this);
        photoShoot.setOnClickListener(this);
        photoCancel.setOnClickListener(this);
    }

    /**
     * 设置View是否可点击
     */
    private void setClickable(boolean b) {
        // Each edit that is enabled requests focus in turn, so when unlocking, editCarnum, the
        // last one, ends up focused; locking textNext also blocks submitting.
        setEditFocusable(editName, b);
        setEditFocusable(editPhone, b);
        setEditFocusable(editCar, b);
        setEditFocusable(editCarnum, b);
        setTextClickable(textPlace, b);
        setTextClickable(textAddress, b);
        setTextClickable(textDrilicense, b);
        setTextClickable(textNext, b);
        setLayoutClickable(layoutDrilicense, b);
        setLayoutClickable(layoutRunlicense, b);
        setLayoutClickable(layoutIdcardBack, b);
        setLayoutClickable(layoutIdcardFont, b);
    }

    private void setEditFocusable(AppCompatEditText editText, boolean b) {
        editText.setCursorVisible(b);
        // Turning off focus in both modes makes the edit read-only, since it can then take neither
        // touch nor key input.
        editText.setFocusable(b);
        editText.setFocusableInTouchMode(b);
        if (b) {
            editText.requestFocus();
        }
    }

    private void setTextClickable(AppCompatTextView textView, boolean b) {
        // Only the click flag changes, so the view keeps its listener and becomes active again
        // once set back to true.
        textView.setClickable(b);
    }

    private void setLayoutClickable(LinearLayout layou, boolean b) {
        layou.setClickable(b);
    }
}
