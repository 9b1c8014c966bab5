/*
 * Hosts the home screen, where a bottom navigation bar swaps one of four fragments into a shared
 * content container and resets the toolbar to match. onCreate makes this activity the bar's
 * listener and shows the home fragment first. It also starts a LocalVideoPresenter scan of the
 * AppConfig.SDKA directory, whose results come back through the LocalVideoContract.View callbacks.
 * Only the third tab puts an add button on the toolbar's right side, which opens
 * SendContentActiviy. Every other tab hides that side again, so the button does not stay after
 * switching away.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.modle.response.VideoBean;
import com.zaltevik.coach.presenter.LocalVideoPresenter;
import com.zaltevik.coach.presenter.contract.LocalVideoContract;
import com.zaltevik.coach.ui.fragment.FourthFragment;
import com.zaltevik.coach.ui.fragment.HomeFragment;
import com.zaltevik.coach.ui.fragment.SecondFragment;
import com.zaltevik.coach.ui.fragment.ThirdFragment;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.BottomNavigationViewHelper;
import com.zaltevik.coach.utils.FragmentUtils;
import com.zaltevik.coach.utils.ResUtils;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity<BasePresneter> implements BottomNavigationView.OnNavigationItemSelectedListener,
        LocalVideoContract.View {
    /**
     * Kept so that the anonymous click listener in the third tab and reLogin can pass this
     * activity as a Context.
     */
    private Context context;
    /**
     * Created in onCreate, apart from the presenter that onInitLogicImpl returns. It reports back
     * through getLocalVideoSucess, showErrorMessage and reLogin.
     */
    private LocalVideoPresenter localVideoPresenter;
    private BottomNavigationView navigation;

    /**
     * Starts this screen from any Context with no extras, so nothing has to be prepared by the
     * caller.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main);
        navigation = (BottomNavigationView) findViewById(R.id.home_bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // The listener is not called for the item that starts out selected, so the first fragment
        // has to be placed here directly.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.layout_fragment_content, new HomeFragment());
        localVideoPresenter = new LocalVideoPresenter(this);
        localVideoPresenter.getLocalVideo(context, new File(AppConfig.SDKA));
    }

    /**
     * Sets the home toolbar: the first tab's title in the centre, with both side items hidden.
     */
    @Override
    public void setTitle() {
        setToolbarLeftHide();
        setTitleCenter(ResUtils.getString(R.string.title_home_first));
        setToolbarRightHide();
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // No base presenter is used here; the video lookup goes through localVideoPresenter
        // instead.
        return null;
    }

    /**
     * Returning true lets the bar mark the tapped item as selected, while an unknown id returns
     * false and the selection stays where it was. Each tap creates a new fragment instance and
     * replaces whatever is in the container.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        boolean select = true;
        switch (item.getItemId()) {
            case R.id.navigation_home_first:
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.layout_fragment_content, new HomeFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_first));
                setToolbarRightHide();
                break;
            case R.id.navigation_home_second:
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.layout_fragment_content, new SecondFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_second));
                setToolbarRightHide();
                break;
            case R.id.navigation_home_third:
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.layout_fragment_content, new ThirdFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_third));
                // Only this tab shows the add icon; its listener opens the posting screen, using
                // the stored activity as the Context.
                setTitleRightImageOnClick(R.mipmap.icon_add,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendContentActiviy.jumpTo(context);
                    }
                });
                break;
            case R.id.navigation_home_fourth:
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.layout_fragment_content, new FourthFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_fourth));
                setToolbarRightHide();
                break;
            default:
                select = false;
                break;
        }
        return select;
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void getLocalVideoSucess(List<VideoBean> videoBeans) {

    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
