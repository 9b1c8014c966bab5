/*
 * Shows a paged list of notices in a pull-to-refresh list and fetches them through
 * HomeMsgPresenter. Each resume, pull-down and scroll to the top loads from page 1, and each
 * downward scroll requests the next page. Results come back in getHomeNoticeSuccess, which reads
 * the shared page counter to decide whether to replace or extend the list. The advertising and
 * module callbacks of the same contract are left empty here.
 */
package com.zaltevik.coach.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.HomeNoticeAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.Advertising;
import com.zaltevik.coach.modle.response.HomeModule;
import com.zaltevik.coach.modle.response.HomeNotice;
import com.zaltevik.coach.presenter.HomeMsgPresenter;
import com.zaltevik.coach.presenter.contract.HomeMsgContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 系统消息
 */
public class MyMessageActiviy extends BaseActivity<HomeMsgPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, HomeMsgContract.View {

    /**
     * Static, so every instance shares it; jumpTo stores the caller's title here and setTitle
     * reads it back for the title bar.
     */
    private static String titleName;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private HomeNoticeAdapter noticeAdapter;
    private List<HomeNotice> notices = new ArrayList<>();
    private Context context;
    /**
     * 1-based number of the page last requested; getHomeNoticeSuccess treats the value 1 as a
     * fresh list and anything higher as more rows.
     */
    private int page = 1;

    /**
     * @function: 跳转
     */
    public static void jumpTo(Context context, String parentTitle) {
        Intent intent = new Intent(context, MyMessageActiviy.class);
        context.startActivity(intent);
        // The title is written to the static field after startActivity returns, and the new
        // screen's setTitle reads it from there.
        titleName = parentTitle;
    }


    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter(titleName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_recycleview_refresh);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.layout_recycler_view_swipe);
        // A thin line layout inflated with no parent and handed to the adapter as its third
        // argument.
        View head = LayoutInflater.from(context).inflate(R.layout.base_line_narrow, null);
        noticeAdapter = new HomeNoticeAdapter(context, notices, head);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds row dividers drawn in the narrow-line colour between the vertical items.
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(noticeAdapter);

        //刷新
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // Each downward scroll asks for the next page, e.g. page 1 becomes 2, and since
                // page is no longer 1 the result is appended.
                page++;
                mPresenter.getHomeNotice(context, page);
            }

            @Override
            public void onScrolledToTop() {
                // Returning to the top reloads page 1, which clears the list when the reply
                // arrives.
                page = 1;
                mPresenter.getHomeNotice(context, page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate starts no load, so this reset and fetch supplies the first data and repeats on
        // every return to the screen.
        page = 1;
        mPresenter.getHomeNotice(context, page);
    }

    @Override
    protected HomeMsgPresenter onInitLogicImpl() {
        // Builds the presenter with this activity as its HomeMsgContract.View, the target of the
        // success and error callbacks below.
        return new HomeMsgPresenter(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getHomeNoticeSuccess(List<HomeNotice> list) {
        // The adapter holds this same list object, so it is refilled in place rather than
        // reassigned; page 1 replaces the list, later pages follow it.
        if (page == 1) notices.clear();
        notices.addAll(list);
        noticeAdapter.notifyDataSetChanged();
    }

    /**
     * Empty because this screen loads only notices; the advertising and module callbacks of the
     * shared contract do nothing here.
     */
    @Override
    public void getHomeAdvertisingSuccess(List<Advertising> list) {
    }

    @Override
    public void addHomeModuleSuccess(List<HomeModule> list) {

    }

    @Override
    public void onRefresh() {
        // Reloads from page 1, so the result replaces the list; the spinner is hidden at once.
        page = 1;
        mPresenter.getHomeNotice(context, page);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void reLogin(String msg) {
        // Shows the message first, then hands control to ActivityUtils for the re-login flow.
        showErrorMessage(msg);
        ActivityUtils.getInstance().reLogin(context);
    }
}
