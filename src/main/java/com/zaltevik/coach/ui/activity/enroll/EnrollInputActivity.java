/*
 * Collects an enrollment form and submits it through EnrollPresenter. On start it asks
 * IdcardDiscernPresenter to read the front ID card image, and the name and number it returns fill
 * the form. The number's text watcher then fills sex and birth date. City and licence type come
 * back as results from two picker screens. Each of the three image slots goes through picker or
 * camera, then preview, compression and UploadFilePresenter, and the returned URL is kept for that
 * slot. The next button sends the form, with empty strings for a city, type or image not chosen,
 * and a success shows a dialog leading to payment.
 */
package com.zaltevik.coach.ui.activity.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.compress.CompressImageImpl;
import com.zaltevik.coach.photo.compress.CompressImageLister;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.photo.utils.MyTakePhoto;
import com.zaltevik.coach.presenter.EnrollPresenter;
import com.zaltevik.coach.presenter.IdcardDiscernPresenter;
import com.zaltevik.coach.presenter.UploadFilePresenter;
import com.zaltevik.coach.presenter.contract.EnrollContract;
import com.zaltevik.coach.presenter.contract.IdcardDiscernContract;
import com.zaltevik.coach.presenter.contract.UploadFileContract;
import com.zaltevik.coach.ui.activity.pay.PayFeeActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.IDCardUtils;
import com.zaltevik.coach.utils.TimeUtils;
import com.zaltevik.coach.utils.ToastUtils;
import com.zaltevik.coach.view.dialog.MyBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Enrollment form. ID card photo URLs come in through the Intent. Three extra images (photo,
 * form, temp) are picked, compressed and uploaded one at a time. The slot last tapped is held in
 * the type field, the slot of the upload under way in uploadType.
 */
public class EnrollInputActivity extends BaseActivity<EnrollPresenter> implements View.OnClickListener,
        IdcardDiscernContract.View, EnrollContract.View, CompressImageLister.CompressResultListener,
        UploadFileContract.View {
    private AppCompatEditText editName,editPhone,editIdcard;

    private AppCompatTextView textBirth,textSex,textNext,textCity,textDrilicence;

    private UserInfo userInfo;

    /**
     * Besides the EnrollPresenter from onInitLogicImpl there are two more presenters, one reading
     * the ID card and one uploading images; this activity is the view for all three.
     */
    private IdcardDiscernPresenter discernPresenter;
    private UploadFilePresenter uploadFilePresenter;

    private BottomSheetDialog addPhotoDialog;//照片
    /**
     * Paths handed to the upload call; the album and camera buttons both clear it first, so each
     * pick starts from an empty list.
     */
    private List<String> listFilePath = new ArrayList<>();
    /**
     * type is the slot (photo, form or temp) last tapped, and it is what the preview and the
     * compressor receive; price is set only from a chosen licence type and goes to the payment
     * screen, so it stays null if no type came back.
     */
    private String type,price;
    /**
     * The slot whose picture is uploading, as compression handed it back; the upload result goes
     * there even if another slot has been tapped meanwhile.
     */
    private String uploadType;
    /**
     * Uploaded URLs per slot; they start as empty strings, and that empty string is what enroll
     * sends for a slot that never finished an upload.
     */
    private String pic1inch = "";
    private String healthform = "";
    private String templivepermit = "";

    private MyBaseDialog baseDialog;

    //驾照类型
    private EnrollCityCarType.CartypeList carType;
    //地址
    private EnrollCityCarType.AddressList address;

    private LinearLayout layoutPhoto,layoutForm,layoutTemp;
    private AppCompatImageView imagePhoto,imageForm,imageTemp;
    /**
     * File the camera writes to, set when the camera button is tapped and read by the 4000 result
     * branch.
     */
    private String imagePath;
    private Context context;

    //正面与反面身份证照片
    private String fontUrl;
    private String backUrl;

    /**
     * The URLs travel in the Intent, so a screen the system re-creates keeps them. onCreate reads
     * fontUrl, and the next button reads both.
     */
    public static void jumpTo(Context context, String fontUrl, String backUrl){
        Intent intent = new Intent(context, EnrollInputActivity.class);
        intent.putExtra("fontUrl", fontUrl).putExtra("backUrl", backUrl);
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
        context = this;
        fontUrl = getIntent().getStringExtra("fontUrl");
        backUrl = getIntent().getStringExtra("backUrl");
        // A screen re-created while the camera was open gets back the shot's path and slot.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            type = savedInstanceState.getString("type");
        }
        setContentView(R.layout.activity_enroll_input);
        textCity = (AppCompatTextView) findViewById(R.id.text_activity_enroll_input_city);
        textDrilicence = (AppCompatTextView) findViewById(R.id.text_activity_enroll_input_type);
        editName = (AppCompatEditText) findViewById(R.id.edit_activity_enroll_input_name);
        editPhone = (AppCompatEditText) findViewById(R.id.edit_activity_enroll_input_phone);
        editIdcard = (AppCompatEditText) findViewById(R.id.edit_activity_enroll_input_idcard);
        textBirth = (AppCompatTextView) findViewById(R.id.text_activity_enroll_input_birth);
        textSex = (AppCompatTextView) findViewById(R.id.text_activity_enroll_input_sex);
        textNext = (AppCompatTextView) findViewById(R.id.text_activity_enroll_input_next);

        //监听身份证输入框
        editIdcard.addTextChangedListener(watcher);

        textCity.setOnClickListener(this);
        textDrilicence.setOnClickListener(this);
        textBirth.setOnClickListener(this);
        textSex.setOnClickListener(this);
        textNext.setOnClickListener(this);

        layoutPhoto = (LinearLayout) findViewById(R.id.layout_activity_enroll_input_photo);
        layoutForm = (LinearLayout) findViewById(R.id.layout_activity_enroll_input_form);
        layoutTemp = (LinearLayout) findViewById(R.id.layout_activity_enroll_input_temp);
        imagePhoto = (AppCompatImageView) findViewById(R.id.image_activity_enroll_input_photo);
        imageForm = (AppCompatImageView) findViewById(R.id.image_activity_enroll_input_form);
        imageTemp = (AppCompatImageView) findViewById(R.id.image_activity_enroll_input_temp);


        layoutPhoto.setOnClickListener(this);
        layoutForm.setOnClickListener(this);
        layoutTemp.setOnClickListener(this);

        discernPresenter = new IdcardDiscernPresenter(this);

        // Only the front image is read here; its result arrives later in discernFontSuccess, and
        // the back URL is used only on submit.
        discernPresenter.discernFont(context,fontUrl);//识别身份证正面

        uploadFilePresenter = new UploadFilePresenter(this);

        //提示框
        baseDialog = new MyBaseDialog(context,R.style.CustomDialog,2);


        // The phone is prefilled from the stored user but stays editable, and the submit reads the
        // field rather than userInfo.
        userInfo = UserInfoHelper.getUserInfo();
        editPhone.setText(userInfo.getPhone());

        //初始化图片获取对话框
        initAddBottomDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a screen re-created while the camera was open still knows which file to
        // read and which slot to fill when the 4000 result arrives.
        outState.putString("imagePath", imagePath);
        outState.putString("type", type);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, though only the birth and sex cases use it.
        String idcard = editIdcard.getText().toString().trim();

        switch (v.getId()){
            case R.id.layout_activity_enroll_input_photo://添加1寸照片
                // The slot is recorded before the sheet opens, and the album and camera results
                // later read it to choose the preview and tag the compression.
                type = "photo";
                addPhotoDialog.show();
                break;
            case R.id.layout_activity_enroll_input_form://体检表
                type = "form";
                addPhotoDialog.show();
                break;
            case R.id.layout_activity_enroll_input_temp://暂住证
                type = "temp";
                addPhotoDialog.show();
                break;
            case R.id.text_activity_enroll_input_birth://出生日期
            case R.id.text_activity_enroll_input_sex://性别
                // These two cases only validate: an empty number and a number not 18 characters
                // long get the same toast, and a valid one does nothing more, because the watcher
                // has already filled both fields.
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showToast("请输入正确的身份证号码即可");
                    break;
                }

                if (idcard.length() != 18) {
                    ToastUtils.showToast("请输入正确的身份证号码即可");
                    break;
                }
                break;
            case R.id.text_activity_enroll_input_city://报名城市
                Intent cityIntent = new Intent(context,EnrollCityActiviy.class);
                startActivityForResult(cityIntent,1000);
                break;
            case R.id.text_activity_enroll_input_next://下一步
                // No field is checked before the call; whatever is on screen goes to the
                // presenter, with empty ids for an unchosen city or type.
                String sign = UserInfoHelper.getSign();
                String phone = editPhone.getText().toString().trim();
                String idcardpic1 = fontUrl;
                String idcardpic2 = backUrl;
                String name = editName.getText().toString().trim();
                String sex = textSex.getText().toString().trim();
                String birth = textBirth.getText().toString().trim();
                String idcardnum = editIdcard.getText().toString().trim();
                String addressid = "";
                if (address != null){
                    addressid = address.getAddressid();
                }
                String cartypeid = "";
                if (carType != null){
                    cartypeid = carType.getCartypeid();
                }
                mPresenter.enroll(context,sign,phone,idcardpic1,idcardpic2,name,sex,birth,idcardnum,addressid,cartypeid,pic1inch,healthform,templivepermit);
                break;
            case R.id.text_activity_enroll_input_type://报名类型
                Intent typeIntent = new Intent(context,EnrollDriTypeActiviy.class);
                startActivityForResult(typeIntent,2000);
                break;
            case R.id.text_dialog_photo_album:
                addPhotoDialog.dismiss();
                //从相册选择照片
                listFilePath.clear();
                Intent intent = new Intent(this, MyAlbumSelectActivity.class);
                // After the clear above this limit is always 1, so the album screen allows a
                // single picture.
                intent.putExtra("limit", 1 - listFilePath.size());
                startActivityForResult(intent, 3000);

                break;
            case R.id.text_dialog_photo_cancel:
                addPhotoDialog.dismiss();
                break;
            case R.id.text_dialog_photo_shoot:
                addPhotoDialog.dismiss();
                //从相机获取照片
                listFilePath.clear();
                if (listFilePath.size() > 1) {
                    showToast("只能选择一张图片");
                    return;
                }
                // The path is stored before the camera opens because the 4000 branch builds its
                // image from this field, and the getMillisToLong value in the name gives each shot
                // its own file.
                imagePath = AppConfig.IAMGE + "image_" + TimeUtils.getMillisToLong() + ".jpg";
                MyTakePhoto.takePhotoByCamera(this, imagePath, 4000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000://选择城市
                // If data is null, the exception is caught before any assignment, so the earlier
                // city and its label stay as they were.
                try {
                    address = data.getParcelableExtra("address");
                    textCity.setText(address.getAddressname());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2000://选择报名类型
                try{
                    // As with the city, a null data leaves carType, the label and price unchanged,
                    // because the exception comes before any of them is set.
                    carType = data.getParcelableExtra("type");
                    textDrilicence.setText(carType.getCartypename());
                    price = carType.getPrice();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3000://相册
                //{ RESULT_OK=-1; RESULT_CANCELED=0; RESULT_FIRST_USER=1; } onActivityResult
                try {
                    // A result that is not OK falls into the 4000 case below, and that case's own
                    // resultCode test then skips it.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<MyImage> images = data.getParcelableArrayListExtra("images");
                        if (images != null && images.size() > 0) {
                            ArrayList<TImage> tImages = new ArrayList<TImage>();
                            for (MyImage image : images) {
                                tImages.add(TImage.of(image.path, TImage.FromType.CAMERA));
                            }
                            //先进行预览
                            priviewImageView(tImages);
                            showToast("图片正在压缩");
                            // The slot passed here is what the compression callbacks hand back and
                            // store in uploadType.
                            CompressImageImpl.of(this, tImages, this).compress(type);
                        }
                        break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }
                //未取得相册数据时按拍照结果处理
            case 4000:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<TImage> tImages = new ArrayList<TImage>();
                        // Uses the path stored when the camera was opened, which is restored from
                        // the saved state if the screen was re-created.
                        tImages.add(TImage.of(imagePath, TImage.FromType.CAMERA));
                        //先进行预览
                        priviewImageView(tImages);
                        showToast("图片正在压缩");
                        CompressImageImpl.of(this, tImages, this).compress(type);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 图片的预览
     */
    private void priviewImageView(ArrayList<TImage> list) {
        // Shows the local file in the slot named by type before any upload; only the first image
        // is shown, and an empty or unknown type shows nothing.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "photo")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imagePhoto);
            } else if (TextUtils.equals(type, "form")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imageForm);
            } else if (TextUtils.equals(type, "temp")) {
                GlideUtil.getInstance().displayImageFromUrl(context, list.get(0).getOriginalPath(), imageTemp);
            }
        }
    }

    /**
     * 压缩完成后上传图片
     */
    private void disPlayImage(ArrayList<TImage> list) {


        showToast("图片压缩成功");
        // Only the first image's path is added, and since the list was cleared when the picker or
        // camera was opened, a single pick sends one path.
        String path = list.get(0).getOriginalPath();
        listFilePath.add(path);
        uploadFilePresenter.uploadFile(context, listFilePath,"image/png");

    }

    @Override
    protected EnrollPresenter onInitLogicImpl() {
        return new EnrollPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        // The message is shown first, then ActivityUtils handles the re-login.
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void uploadFileSuccess(List<String> imageUrls,String type) {
        // The slot is the one whose picture was uploaded (uploadType), not the type field, which
        // follows later taps, nor the type argument, the content type. Only the first returned
        // URL is stored.
        if (!TextUtils.isEmpty(uploadType)) {
            if (TextUtils.equals(uploadType, "photo")) {
                // Each success overwrites the slot's URL, so picking a slot again replaces its
                // earlier upload.
                pic1inch = imageUrls.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, pic1inch, imagePhoto);
            } else if (TextUtils.equals(uploadType, "form")) {
                healthform = imageUrls.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, healthform, imageForm);
            } else if (TextUtils.equals(uploadType, "temp")) {
                templivepermit = imageUrls.get(0);
                GlideUtil.getInstance().displayImageFromUrl(context, templivepermit, imageTemp);
            }
        }

    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images, String type) {
        // Failure takes the same path as success, so the image list handed back is uploaded in
        // either case.
        uploadType = type;
        disPlayImage(images);
    }

    @Override
    public void onCompressFailed(ArrayList<TImage> images, String msg, String type) {
        uploadType = type;
        disPlayImage(images);
    }

    /**
     * 报名成功
     */
    @Override
    public void enrollSucess() {
        // Both buttons close the dialog and finish this screen, and only the sure button opens
        // payment, with the price from the chosen licence type.
        baseDialog.showDialog();
        baseDialog.getTextCancle().setText("稍后再缴");
        baseDialog.getTextSure().setText("现在缴费");
        baseDialog.setTextContent("报名成功，现在是否去缴费？");
        baseDialog.setSureClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayFeeActiviy.jumpTo(context,"报名缴费",price);
                baseDialog.dismisDialog();
                EnrollInputActivity.this.finish();
            }
        });
        baseDialog.getTextCancle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismisDialog();
                EnrollInputActivity.this.finish();
            }
        });
    }

    /**
     * 获取身份证信息（识别正面例），填充用户姓名和身份证号码
     */
    @Override
    public void discernFontSuccess(String name, String num) {
        // Setting the number triggers the watcher, which fills sex and birth date when the number
        // is 18 characters long.
        editName.setText(name);
        editIdcard.setText(num);
    }

    /**
     * 身份证输入框的监听事件，自动填充性别和出生日期
     */
    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text and any length other than 18 clear both fields, so they never keep values
            // derived from an earlier number.
            String res = s.toString();

            //号码为18位时填充性别与出生日期，否则清空
            if (!TextUtils.isEmpty(res)) {
                if (res.length() == 18) {
                    String sex = IDCardUtils.getGenderByIdCard(res);
                    textSex.setText(sex);

                    Short year = IDCardUtils.getYearByIdCard(res);
                    Short mouth = IDCardUtils.getMonthByIdCard(res);
                    Short day = IDCardUtils.getDateByIdCard(res);

                    // Worked case: if the helpers give year 1990, month 3 and day 7, the month and
                    // day become 03 and 07 and the birth field shows 1990-03-07, while month 12
                    // and day 25 stay as they are.
                    String resMouth = ""+mouth;
                    String resDay = ""+day;

                    //月份与日期小于10补0
                    if (mouth < 10){
                        resMouth = "0"+resMouth;
                    }

                    if (day < 10){
                        resDay = "0"+resDay;
                    }

                    //格式：yyyy-MM-dd
                    textBirth.setText(year+"-"+resMouth+"-"+resDay);
                }else {
                    textBirth.setText("");
                    textSex.setText("");
                }
            }else {
                textBirth.setText("");
                textSex.setText("");
            }
        }
    };

    private void initAddBottomDialog() {
        addPhotoDialog = new BottomSheetDialog(context);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_my_photo_add, null);
        addPhotoDialog.setContentView(shareView);

        uploadFilePresenter = new UploadFilePresenter(this);

        TextView photoAlbum = (TextView) shareView.findViewById(R.id.text_dialog_photo_album);
        TextView photoShoot = (TextView) shareView.findViewById(R.id.text_dialog_photo_shoot);
        TextView photoCancel = (TextView) shareView.findViewById(R.id.text_dialog_photo_cancel);

        // All three sheet buttons go to the activity's onClick, where the album and camera cases
        // use the type set when the slot was tapped.
        photoAlbum.setOnClickListener(this);
        photoShoot.setOnClickListener(this);
        photoCancel.setOnClickListener(this);
    }
}
