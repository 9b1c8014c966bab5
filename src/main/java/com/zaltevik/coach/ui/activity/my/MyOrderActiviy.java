/*
 * Shows the user's orders in a pull-to-refresh list loaded page by page through MyOrderPresenter.
 * Each resume, pull-down and scroll to the top loads from page 1, and each downward scroll
 * requests the next page. getMyOrderSuccess uses the page counter shared by these paths to replace
 * the list on page 1 and append otherwise, then tells MyOrderAdapter to redraw.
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
import com.zaltevik.coach.adapter.MyOrderAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.MyOrder;
import com.zaltevik.coach.presenter.MyOrderPresenter;
import com.zaltevik.coach.presenter.contract.MyOrderContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 我的订单
 */
public class MyOrderActiviy extends BaseActivity<MyOrderPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, MyOrderContract.View {

    /**
     * Static and shared by every instance; set by jumpTo and read by setTitle.
     */
    private static String titleName;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private MyOrderAdapter orderAdapter;
    /**
     * The adapter is built on this same list, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<MyOrder> orders = new ArrayList<>();
    private Context context;
    /**
     * 1-based page of the last request; getMyOrderSuccess compares it with 1 to choose replace or
     * append.
     */
    private int page = 1;

    /**
     * @function: 跳转
     */
    public static void jumpTo(Context context, String parentTitle) {
        Intent intent = new Intent(context, MyOrderActiviy.class);
        context.startActivity(intent);
        // Stored for setTitle of the screen being opened.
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
        // This layout must still contain the recyclerView and layout_recycler_view_swipe ids
        // looked up below.
        setContentView(R.layout.activity_my_order);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.layout_recycler_view_swipe);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        // Unlike the message screen, no header view is passed to this adapter.
        orderAdapter = new MyOrderAdapter(context, orders);
        recyclerView.setAdapter(orderAdapter);

        //刷新
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // E.g. once page 2 has loaded, a downward scroll requests page 3 and its orders
                // are appended.
                page++;
                mPresenter.getMyOrderList(context, page);
            }

            @Override
            public void onScrolledToTop() {
                // Scrolling back to the top reloads page 1, which drops the old orders when the
                // reply arrives.
                page = 1;
                mPresenter.getMyOrderList(context, page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, so the result replaces the list.
        page = 1;
        mPresenter.getMyOrderList(context, page);

    }

    @Override
    protected MyOrderPresenter onInitLogicImpl() {
        // Builds the presenter with this activity as its MyOrderContract.View.
        return new MyOrderPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1, so the result replaces the list; the spinner is hidden at once.
        page = 1;
        mPresenter.getMyOrderList(context, page);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void reLogin(String msg) {
        showErrorMessage(msg);
        // Shows the message before ActivityUtils starts the re-login flow.
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void getMyOrderSuccess(List<MyOrder> list) {
        // Page 1 means a fresh load from resume, refresh or scroll-to-top, so old orders are
        // dropped; an empty page-1 result leaves an empty list.
        if (page == 1) {
            orders.clear();
        }
        orders.addAll(list);
        // Redraws the whole list, since rows may have been both removed and added.
        orderAdapter.notifyDataSetChanged();
    }
}
