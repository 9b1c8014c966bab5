/*
 * Lets the user pick a local video from a three-column grid and returns its path to the screen
 * that started it. The grid starts with VideoBeanHelper's list, then each onResume asks
 * LocalVideoPresenter to scan AppConfig.SDKA. getLocalVideoSucess swaps the results into the list
 * the adapter already holds. Tapping an item sets RESULT_OK with its path and closes the screen.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.LocalVideoAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.modle.helper.VideoBeanHelper;
import com.zaltevik.coach.modle.response.VideoBean;
import com.zaltevik.coach.presenter.LocalVideoPresenter;
import com.zaltevik.coach.presenter.contract.LocalVideoContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.GridDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends BaseActivity<LocalVideoPresenter>
        implements LocalVideoAdapter.OnVideoClickLister, LocalVideoContract.View {

    private Context context;

    /**
     * After onCreate this is the list given to the adapter, so it is refilled in place rather than
     * reassigned.
     */
    private List<VideoBean> videoBeans = new ArrayList<>();

    private LocalVideoAdapter adapter;

    private RecyclerView recyclerView;

    private File file;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("本地视频");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_recycleview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(
                (int) ResUtils.getDimension(R.dimen.line_wide),
                ResUtils.getColor(R.color.tran)));
        recyclerView.setLayoutManager(manager);
        videoBeans = VideoBeanHelper.getVideobean();
        adapter = new LocalVideoAdapter(context, videoBeans);
        recyclerView.setAdapter(adapter);
        // The scan directory is fixed in onCreate, before the first onResume uses it.
        file = new File(AppConfig.SDKA);
        adapter.setClickLister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so videos added meanwhile appear.
        mPresenter.getLocalVideo(context, file);
    }

    @Override
    protected LocalVideoPresenter onInitLogicImpl() {
        return new LocalVideoPresenter(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getLocalVideoSucess(List<VideoBean> videoBeans) {
        // Clears, refills and notifies the adapter; an empty result empties the grid.
        this.videoBeans.clear();
        this.videoBeans.addAll(videoBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoClick(VideoBean bean) {
        // The path travels in a nested Bundle: callers read the "video_bundle" extra, then its
        // "video_path" string.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("video_path", bean.getPath());
        intent.putExtra("video_bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void reLogin(String message) {
        // Shows the message before sending the user to re-login.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
