/*
 * Lets the user view and edit their profile and replace the avatar. On resume it loads the profile
 * by sign through UserDetailPresenter, and getUserDetailSucess stores it in userInfo and fills the
 * fields. The finish tap copies the fields back and saves them through mPresenter, closing the
 * screen once updateUserDetailSucess arrives. A new avatar goes from album or camera through crop
 * and compression to UploadFilePresenter, whose success sets the logo on userInfo. Three
 * presenters are built with this activity as their view.
 */
package com.zaltevik.coach.ui.activity.my;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.photo.MyAlbumSelectActivity;
import com.zaltevik.coach.photo.compress.CompressImageImpl;
import com.zaltevik.coach.photo.compress.CompressImageLister;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.photo.moddle.TImage;
import com.zaltevik.coach.photo.utils.CropUtils;
import com.zaltevik.coach.photo.utils.MyTakePhoto;
import com.zaltevik.coach.presenter.UploadFilePresenter;
import com.zaltevik.coach.presenter.UserDetailPresenter;
import com.zaltevik.coach.presenter.UserDetailUpdatePresenter;
import com.zaltevik.coach.presenter.contract.UploadFileContract;
import com.zaltevik.coach.presenter.contract.UserDetailContract;
import com.zaltevik.coach.presenter.contract.UserDetailUpdateContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.KeyboardPatch;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>名称: 个人信息</p>
 */
public class MyInfoActiviy extends BaseActivity<UserDetailUpdatePresenter> implements View.OnClickListener, CompressImageLister.CompressResultListener,
        UploadFileContract.View, UserDetailContract.View, DatePickerDialog.OnDateSetListener, RadioGroup.OnCheckedChangeListener ,UserDetailUpdateContract.View{
    private String type;
    private RadioGroup group;
    private Context context;
    private UserInfo userInfo;
    private AppCompatEditText editName;
    private AppCompatEditText editAge;
    private AppCompatEditText editMotto;
    private AppCompatTextView editPhone;
    private AppCompatTextView textBirth;
    private AppCompatTextView textFinish;
    private AppCompatImageView imageHead;
    /**
     * Bottom sheet with album, camera and cancel choices, built in initAddBottomDialog; its
     * buttons report to onClick.
     */
    private BottomSheetDialog addPhotoDialog;
    private UploadFilePresenter uploadFilePresenter;
    private UserDetailPresenter userDetailPresenter;
    /**
     * Paths to upload: cleared on every album or camera choice, then given the one processed image
     * in disPlayImage.
     */
    private List<String> listFilePath = new ArrayList<>();
    /**
     * Zero-padded parts of the date last picked, such as "1990", "05" and "07".
     */
    private String year;
    private String month;
    private String dayOfMonth;
    /**
     * Camera output path; it is saved across re-creation because the camera result can arrive
     * after the screen has been rebuilt.
     */
    private String imagePath;
    /**
     * Holds "男" or "女" from the radio group, or null until a button is checked; the finish tap
     * stores this value as the sex.
     */
    private String sex;
    private DatePickerDialog pickerDialog;

    private RadioButton buttonMale;
    private RadioButton buttonFamale;
    private LinearLayout layoutParent;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MyInfoActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("个人信息");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A screen re-created while the camera was open gets back the shot's path.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        setContentView(R.layout.activity_my_info);
        layoutParent = (LinearLayout) findViewById(R.id.layout_activity_my_info_parent);
        imageHead = (AppCompatImageView) findViewById(R.id.image_activity_my_info_head);
        editPhone = (AppCompatTextView) findViewById(R.id.edit_activity_my_info_phone);
        editName = (AppCompatEditText) findViewById(R.id.edit_activity_my_info_name);
        editAge = (AppCompatEditText) findViewById(R.id.edit_activity_my_info_drivage);
        editMotto = (AppCompatEditText) findViewById(R.id.edit_activity_my_info_motto);
        group = (RadioGroup) findViewById(R.id.group_activity_my_info_sex);

        textBirth = (AppCompatTextView) findViewById(R.id.text_activity_my_info_birth);
        textFinish = (AppCompatTextView) findViewById(R.id.text_activity_my_info_finish);
        buttonMale = (RadioButton) findViewById(R.id.rb_activity_my_info_sex_male);
        buttonFamale = (RadioButton) findViewById(R.id.rb_activity_my_info_sex_female);

        imageHead.setOnClickListener(this);
        textBirth.setOnClickListener(this);
        textFinish.setOnClickListener(this);

        GlideUtil.getInstance().displayCircleImageFromUrl(context, "http://img.hb.aicdn.com/1fcd3cf63f490450cfcca078caec6fecdd17d61113364f-tPcOKY_fw658", imageHead);
        initAddBottomDialog();
        group.setOnCheckedChangeListener(this);
        // Holo-light picker starting at year 1970, month 0, day 1; months are zero-based, so 0 is
        // the first month. getUserDetailSucess moves it to the stored birth date.
        pickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this, 1970, 0, 1);
        // Loads the profile; this is separate from mPresenter, which saves it.
        userDetailPresenter = new UserDetailPresenter(this);

        KeyboardPatch patch = new KeyboardPatch(this, layoutParent);
        patch.enable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked for until the details have loaded; a later return from album, camera or crop keeps
        // the typed fields and the uploaded logo.
        if (userInfo == null) userDetailPresenter.getUserDetailBySign(context,UserInfoHelper.getSign());
    }

    @Override
    protected UserDetailUpdatePresenter onInitLogicImpl() {
        return new UserDetailUpdatePresenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_activity_my_info_head:
                if (addPhotoDialog != null) {
                    addPhotoDialog.show();
                }
                break;
            case R.id.text_dialog_photo_album:
                addPhotoDialog.dismiss();
                listFilePath.clear();
                Intent intent = new Intent(this, MyAlbumSelectActivity.class);
                // The list was just cleared, so the limit is 1 - 0 = 1 image.
                intent.putExtra("limit", 1 - listFilePath.size());
                // Request code 1000 routes the album pick back to onActivityResult.
                startActivityForResult(intent, 1000);
                break;
            case R.id.text_dialog_photo_shoot:
                addPhotoDialog.dismiss();
                listFilePath.clear();
                if (listFilePath.size() > 1) {
                    showToast("只能选择一张图片");
                    return;
                }
                // The same temp file is used for every shot; the camera writes there and request
                // 2000 reads it back.
                imagePath = AppConfig.IAMGE+"temp.jpg";
                MyTakePhoto.takePhotoByCamera(this, imagePath, 2000);
                break;
            case R.id.text_dialog_photo_cancel:
                addPhotoDialog.dismiss();
                break;
            case R.id.text_activity_my_info_birth:
                if (pickerDialog!= null){
                    pickerDialog.show();
                }
                break;
            case R.id.text_activity_my_info_finish:
                // userInfo is only set by getUserDetailSucess, so saving requires the details to
                // have loaded; before that the tap does nothing. A logo set by uploadFileSuccess is
                // sent along here.
                if (userInfo == null) break;
                // Fields are trimmed. The birth is the label text, which is either the loaded
                // value or the string built in onDateSet.
                userInfo.setName(editName.getText().toString().trim());
                userInfo.setSex(sex);
                userInfo.setBirth(textBirth.getText().toString().trim());
                userInfo.setDriveage(editAge.getText().toString().trim());
                userInfo.setMotto(editMotto.getText().toString().trim());
                mPresenter.updateUserDetail(context,userInfo);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // album pick
            case 1000:
                if (resultCode == RESULT_OK && data != null) {
                    // The album screen returns its selection under "images"; only the first entry
                    // is cropped.
                    List<MyImage> listImage = data.getParcelableArrayListExtra("images");
                    if (listImage != null && listImage.size() > 0) {
                        ArrayList<TImage> listTimages = new ArrayList<>();
                        for (MyImage image : listImage) {
                            listTimages.add(TImage.of(image.path, TImage.FromType.CAMERA));
                        }
                        // Request code 3000 routes the cropped result back to this method.
                        CropUtils.crop(this, listTimages.get(0).getOriginalPath(),3000);
                    }
                    break;
                }
            // camera shot
            case 2000:
                if (resultCode == RESULT_OK) {
                    ArrayList<TImage> filePaths = new ArrayList<>();
                    // Uses imagePath, which onCreate restores if the screen was rebuilt while the
                    // camera was open.
                    filePaths.add(TImage.of(imagePath, TImage.FromType.CAMERA));
                    CropUtils.crop(this, filePaths.get(0).getOriginalPath(),3000);
                }
                break;
            // crop result
            case 3000:
                if (resultCode == RESULT_OK && data != null) {
                    // saveCropFile turns the crop result into a file path, which serves as both
                    // the original and the compress path of the image passed on.
                    String cropFile = CropUtils.saveCropFile(context, data);
                    ArrayList<TImage> listImage = new ArrayList<>();
                    TImage image = TImage.of(cropFile, TImage.FromType.CAMERA);
                    image.setCompressPath(cropFile);
                    listImage.add(image);
                    // The compressor reports back to this activity through onCompressSuccess or
                    // onCompressFailed.
                    CompressImageImpl.of(this, listImage, this).compress(type);
                }
                break;
            default:
                break;
        }
        // Called after the switch so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images, String type) {
        disPlayImage(images);
    }

    @Override
    public void onCompressFailed(ArrayList<TImage> images, String error, String type) {
        // A failed compression still goes on to upload, so the cropped file is sent either way.
        disPlayImage(images);
    }

    private void disPlayImage(List<TImage> listImage) {
        showToast("图片压缩成功");
        // For a crop result, the original path is the cropped file itself; this local hides the
        // camera path field.
        String imagePath = listImage.get(0).getOriginalPath();
        listFilePath.add(imagePath);
        // listFilePath holds just this path because it was cleared when the source was chosen; the
        // upload answers through uploadFileSuccess.
        uploadFilePresenter.uploadFile(context,listFilePath,"image/png");
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void updateUserDetailSucess() {
        // Closes the screen once the presenter reports that the save succeeded.
        finish();
    }

    @Override
    public void getUserDetailSucess(UserInfo info) {
        // Stored first, which enables the finish tap and lets later uploads attach a logo.
        this.userInfo = info;
        GlideUtil.getInstance().displayCircleImageFromUrl(context,info.getLogo(),imageHead);
        String phone = info.getPhone();
        String name = info.getName();
        String sex = info.getSex();
        String birth = info.getBirth();
        String driveage = info.getDriveage();
        String motto = info.getMotto();
        // Empty or null values leave the field's current content.
        if (!TextUtils.isEmpty(phone)){
            editPhone.setText(phone);
        }

        if (!TextUtils.isEmpty(name)){
            editName.setText(name);
        }

        if (!TextUtils.isEmpty(driveage)){
            editAge.setText(driveage);
        }

        if (!TextUtils.isEmpty(motto)){
            editMotto.setText(motto);
        }

        if (!TextUtils.isEmpty(sex)){
            // Checking a button inside the group triggers onCheckedChanged, which sets the sex
            // field to match; any other value leaves the buttons as they are.
            switch (sex){
                case "男":
                    buttonMale.setChecked(true);
                    buttonFamale.setChecked(false);
                    break;
                case "女":
                    buttonMale.setChecked(false);
                    buttonFamale.setChecked(true);
                    break;
            }
        }
        if (!TextUtils.isEmpty(birth)){
            try {
                // Splits yyyy-MM-dd at the first and last dash: for "1990-05-07", index0 is 4 and
                // index1 is 7, giving 1990, 05 and 07.
                int index0 = birth.indexOf("-");
                int index1 = birth.lastIndexOf("-");
                String year = birth.substring(0, index0);
                String mouth = birth.substring(index0 + 1, index1);
                String day = birth.substring(index1 + 1, birth.length());
                int iYear = Integer.parseInt(year);
                // DatePicker months are zero-based, so "05" becomes 4.
                int iMonth = Integer.parseInt(mouth)-1;
                int iDay = Integer.parseInt(day);
                pickerDialog.updateDate(iYear, iMonth, iDay);
            }catch (Exception e){
                e.printStackTrace();
            }
            textBirth.setText(birth);
        }else {
            textBirth.setText("");
        }
    }

    @Override
    public void uploadFileSuccess(List<String> data, String type) {
        // Only the first returned entry becomes the logo; it is saved on the next finish click.
        // Before the details have loaded there is no profile to carry it.
        if (userInfo == null) return;
        // The first returned path is both stored and displayed.
        userInfo.setLogo(data.get(0));
        GlideUtil.getInstance().displayCircleImageFromUrl(context,data.get(0),imageHead);
    }


    private void initAddBottomDialog() {
        addPhotoDialog = new BottomSheetDialog(context);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_my_photo_add, null);
        addPhotoDialog.setContentView(shareView);
        // The upload presenter is created here, so initAddBottomDialog has to run before any
        // compression result reaches disPlayImage.
        uploadFilePresenter = new UploadFilePresenter(this);
        TextView photoAlbum = (TextView) shareView.findViewById(R.id.text_dialog_photo_album);
        TextView photoShoot = (TextView) shareView.findViewById(R.id.text_dialog_photo_shoot);
        TextView photoCancel = (TextView) shareView.findViewById(R.id.text_dialog_photo_cancel);
        photoAlbum.setOnClickListener(this);
        photoShoot.setOnClickListener(this);
        photoCancel.setOnClickListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.year = String.valueOf(year);
        // month is zero-based: year 1990, month 4 and day 7 become "1990-05-07", the same form
        // getUserDetailSucess parses.
        if ((month + 1) < 10) {
            this.month = "0" + (month + 1);
        } else {
            this.month = "" + (month + 1);
        }

        if (dayOfMonth < 10) {
            this.dayOfMonth = "0" + dayOfMonth;
        } else {
            this.dayOfMonth = "" + dayOfMonth;
        }
        textBirth.setText(this.year + "-" + this.month + "-" + this.dayOfMonth);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than checkedId; any id other than the two buttons
        // keeps the previous sex.
        int radioButtonId = group.getCheckedRadioButtonId();
        switch (radioButtonId){
            case R.id.rb_activity_my_info_sex_male:
                sex="男";
                break;
            case R.id.rb_activity_my_info_sex_female:
                sex="女";
                break;
            default:
                break;
        }
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        // The message is shown before the shared re-login helper runs.
        ActivityUtils.getInstance().reLogin(context);
    }
}
