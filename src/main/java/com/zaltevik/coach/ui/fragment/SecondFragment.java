/*
 * A tab fragment that only inflates fragment_home_second and passes re-login requests to
 * ActivityUtils. It sets up no views, loads nothing and has no presenter.
 */
package com.zaltevik.coach.ui.fragment;

import android.os.Bundle;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;

public class SecondFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_second;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // The presenter is null, so nothing in this fragment may call through mPresenter.
        return null;
    }

    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(mContext);
    }
}
