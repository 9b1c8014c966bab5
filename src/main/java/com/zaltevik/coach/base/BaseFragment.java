/*
 * Base fragment that creates its presenter in onCreate and builds its view in onCreateView by
 * inflating getLayoutResource, then calling onInitView and onLoadData2Remote in that order.
 * Loading dialogs are delegated to the host activity when it is a BaseActivity and skipped
 * otherwise, and onDestroy detaches the presenter.
 */
package com.zaltevik.coach.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.base.BaseView;

/**
 * Fragment 基类。
 * <p>
 * 顺序：onInitLogicImpl 创建 mPresenter，再加载 getLayoutResource 得到 rootView，
 * 然后 onInitView、onLoadData2Remote，都在 onCreateView 中完成（早于 onResume）。
 * </p>
 *
 * @param <P> Presenter 类型
 */
public abstract class BaseFragment<P extends BasePresneter> extends Fragment implements BaseView {

    /**
     * 宿主 Activity
     */
    protected Context mContext;

    /**
     * getLayoutResource 加载出的根布局
     */
    protected View rootView;

    /**
     * onInitLogicImpl 的返回值，可能为 null
     */
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // showToast uses this value, so onAttach must have run before a toast is shown.
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onInitLogicImpl();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the fragment manager adds rootView to container itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        onInitView(savedInstanceState);
        // Runs on every onCreateView, so a view rebuilt after returning from the back stack loads
        // its data again, while the mPresenter from onCreate is kept.
        onLoadData2Remote();
        return rootView;
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutResource();

    /**
     * 初始化控件，rootView 已加载
     */
    protected abstract void onInitView(Bundle savedInstanceState);

    /**
     * 初始化数据、请求，在 onInitView 之后
     */
    protected abstract void onLoadData2Remote();

    /**
     * 创建本页的 Presenter，没有时返回 null
     */
    protected abstract P onInitLogicImpl();

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 使用宿主 BaseActivity 的加载框
     */
    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        // instanceof is false for a null activity, so a detached fragment shows nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Detached in onDestroy, not onDestroyView, so the presenter survives view recreation.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
