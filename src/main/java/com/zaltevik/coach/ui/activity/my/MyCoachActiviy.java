/*
 * Shows a paged, pull-to-refresh list of the user's coaches. Every load goes through
 * mPresenter.getMyCoachList with the page field, and the presenter answers through
 * getMyCoachSuccess, showErrorMessage or reLogin. The page field is shared state. onResume,
 * pull-to-refresh and scrolling to the top reset it to 1, and scrolling down advances it. The
 * success callback reads it to decide between replacing and appending rows.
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

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.MyCoachAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.presenter.MyCoachPresenter;
import com.zaltevik.coach.presenter.contract.MyCoachContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>名称: 我的教练</p>
 */
public class MyCoachActiviy extends BaseActivity<MyCoachPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyCoachContract.View {
    private Context context;
    /**
     * Static, so it is shared by every instance; setTitle shows whichever name the latest jumpTo
     * call stored.
     */
    private static String titleName;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private MyCoachAdapter coachAdapter;
    /**
     * The adapter is built over this very list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<MyCoach> coachList = new ArrayList<>();
    /**
     * One-based page number of the most recent request.
     */
    private int page = 1;

    public static void jumpTo(Context context, String names) {
        Intent intent = new Intent(context, MyCoachActiviy.class);
        context.startActivity(intent);
        titleName = names;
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
        coachAdapter = new MyCoachAdapter(context, coachList, 4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 10, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(coachAdapter);

        swipeLayout.setOnRefreshListener(this);


        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // Each downward scroll asks for the next page; after two such events page is 3 and
                // that reply is appended.
                page++;
                mPresenter.getMyCoachList(context, page);
            }

            @Override
            public void onScrolledToTop() {
                // Back at the top, the list is fetched again from page 1, so the reply replaces
                // the rows.
                page = 1;
                mPresenter.getMyCoachList(context, page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so the list is
        // reloaded from page 1 each time it becomes visible.
        page = 1;
        mPresenter.getMyCoachList(context, page);

    }

    @Override
    protected MyCoachPresenter onInitLogicImpl() {
        return new MyCoachPresenter(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getMyCoachList(context, page);
        // The spinner is turned off as soon as the request is sent, not in the success callback.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void getMyCoachSuccess(List<MyCoach> data) {
        // Reads the page field as it stands when the reply arrives: 1 clears the rows, and any
        // higher value keeps them and appends data.
        if (page == 1) {
            coachList.clear();
        }
        coachList.addAll(data);
        coachAdapter.notifyDataSetChanged();
    }
}
