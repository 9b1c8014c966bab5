/*
 * Base activity that wraps every page layout in a shared toolbar layout and offers toolbar
 * setters, a short toast, a reusable loading dialog and presenter teardown. onCreate stores the
 * presenter from onInitLogicImpl. setContentView(int) inflates the toolbar frame, puts the page
 * layout into its content FrameLayout, installs the frame and then calls setTitle, so the toolbar
 * setters only work after setContentView(int). onDestroy closes the dialog and detaches the
 * presenter before the platform teardown.
 */
package com.zaltevik.coach.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevik.coach.R;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.base.BaseView;
import com.zaltevik.coach.photo.utils.MyTakePhoto;

/**
 * 页面基类：自带标题栏（左返回、居中标题、右图标/右文字）、Toast、加载框和 Presenter 生命周期。
 * <p>
 * 子类在 onInitLogicImpl 中返回自己的 Presenter（没有时返回 null），在 setTitle 中设置标题栏；
 * setTitle 在子类 setContentView(int) 之后由这里调用一次。Activity 栈由 App 通过 ActivityUtils 记录。
 * </p>
 *
 * @param <P> Presenter 类型
 */
public abstract class BaseActivity<P extends BasePresneter> extends AppCompatActivity implements BaseView {

    /**
     * 在 super.onCreate 中由 onInitLogicImpl 赋值，可能为 null
     */
    protected P mPresenter;

    /**
     * The toolbar views are looked up in setContentView(int); they stay null before that, and the
     * setters below throw NullPointerException if called earlier.
     */
    private View layoutToolbar;
    private ImageView imageLeft;
    private TextView textTitle;
    private ImageView imageRight;
    private TextView textRight;
    /**
     * Created lazily by showLoading and kept for the activity's lifetime.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onInitLogicImpl();
    }

    /**
     * 创建本页的 Presenter，没有时返回 null
     */
    protected abstract P onInitLogicImpl();

    /**
     * 设置标题栏，在 setContentView(int) 之后调用
     */
    public abstract void setTitle();

    /**
     * 把页面布局放进带标题栏的基础布局，然后调用 setTitle()
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent because super.setContentView gives it full-size layout params
        // below.
        View baseView = LayoutInflater.from(this).inflate(R.layout.base_activity_toolbar, null);
        layoutToolbar = baseView.findViewById(R.id.base_layout_toolbar);
        imageLeft = (ImageView) baseView.findViewById(R.id.base_image_toolbar_left);
        textTitle = (TextView) baseView.findViewById(R.id.base_text_toolbar_title);
        imageRight = (ImageView) baseView.findViewById(R.id.base_image_toolbar_right);
        textRight = (TextView) baseView.findViewById(R.id.text_toolbar_title_right);
        FrameLayout layoutContent = (FrameLayout) baseView.findViewById(R.id.base_layout_content);
        // attachToRoot true adds the page layout directly as a child of the content frame.
        LayoutInflater.from(this).inflate(layoutResID, layoutContent, true);
        super.setContentView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Called last so the subclass's setTitle can use every toolbar view found above.
        setTitle();
    }

    /**
     * 居中标题
     */
    public void setTitleCenter(String title) {
        textTitle.setText(title);
    }

    /**
     * 标题栏显示/隐藏，如 View.VISIBLE、View.GONE
     */
    public void setToolbarVisible(int visibility) {
        layoutToolbar.setVisibility(visibility);
    }

    /**
     * 隐藏左边返回
     */
    public void setToolbarLeftHide() {
        imageLeft.setVisibility(View.GONE);
    }

    /**
     * 隐藏右边的图标和文字
     */
    public void setToolbarRightHide() {
        imageRight.setVisibility(View.GONE);
        textRight.setVisibility(View.GONE);
    }

    /**
     * 显示左边返回，点击关闭本页
     */
    public void setTitleLeftImageOnClick() {
        imageLeft.setVisibility(View.VISIBLE);
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 右边图标
     *
     * @param drawableRes 图标资源
     * @param listener    点击事件
     */
    public void setTitleRightImageOnClick(int drawableRes, View.OnClickListener listener) {
        imageRight.setImageResource(drawableRes);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setOnClickListener(listener);
    }

    /**
     * 右边文字，view 的 id 为 R.id.text_toolbar_title_right
     *
     * @param text     文字
     * @param listener 点击事件
     */
    public void setTitleRightTextOnClick(String text, View.OnClickListener listener) {
        textRight.setText(text);
        textRight.setVisibility(View.VISIBLE);
        textRight.setOnClickListener(listener);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        // Skipped while finishing so no dialog is shown over a closing window.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; setCanceledOnTouchOutside(false) stops taps outside the dialog
        // from closing it, though the back key can still cancel it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.CustomDialog);
            loadingDialog.setContentView(R.layout.dialog_base_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check makes repeated calls harmless; for example, two requests that start
        // back to back show one dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 拍照的权限申请结果交给 MyTakePhoto（申请来自本页时），授权后继续拍照
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only when MyTakePhoto.act is this activity, so a result for another page is not
        // passed on; the call receives MyTakePhoto.activity, not this.
        if (MyTakePhoto.act == this) {
            MyTakePhoto.handlerPermissionResult(MyTakePhoto.activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left attached to a destroyed window, and the
        // presenter is detached while the view still exists.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
