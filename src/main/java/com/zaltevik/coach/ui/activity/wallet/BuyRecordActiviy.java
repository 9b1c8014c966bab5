/*
 * Lists the user's purchase records in a paged RecyclerView backed by the records list. onResume,
 * pull-to-refresh and the scroll listener each load data through MyRecordPresenter.getBuyRecord
 * with a page number. Results come back in getBuyRecordSucess, which clears the list for page 1
 * and appends to it for any other page. All these callers share the page field, which is reset to
 * 1 for a fresh load and incremented for the next page.
 */
package com.zaltevik.coach.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.BuyRecordAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.BuyRecord;
import com.zaltevik.coach.presenter.MyRecordPresenter;
import com.zaltevik.coach.presenter.contract.MyWalletContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购买记录--也就是我的钱包记录
 */
public class BuyRecordActiviy extends BaseActivity<MyRecordPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyWalletContract.View {
    private Context context;
    private static String titleName = "提现记录";
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<BuyRecord> records = new ArrayList<>();
    private BuyRecordAdapter recordAdapter;
    /**
     * Pages start at 1. The response to a page-1 request replaces the list instead of adding to
     * it.
     */
    private int page = 1;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, BuyRecordActiviy.class);
        context.startActivity(intent);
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
        recordAdapter = new BuyRecordAdapter(context, records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recordAdapter);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                // Scrolling back to the top reloads the first page, which replaces the list.
                page = 1;
                mPresenter.getBuyRecord(context, page);
            }

            @Override
            public void onScrolledDown() {
                // Each onScrolledDown call asks for the next page. Starting from page 1 the
                // counter becomes 2, then 3, and each result is appended.
                page++;
                mPresenter.getBuyRecord(context, page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, so the result replaces the list.
        page = 1;
        mPresenter.getBuyRecord(context, page);
    }

    @Override
    protected MyRecordPresenter onInitLogicImpl() {
        return new MyRecordPresenter(this);
    }


    @Override
    public void onRefresh() {
        page = 1;
        // 更新数据
        swipeLayout.setRefreshing(false);
        mPresenter.getBuyRecord(context, page);

    }

    @Override
    public void showErrorMessage(String message) {

        showToast(message);
    }

    @Override
    public void sendWithdrawSucess() {

    }

    /**
     * 获取购买记录
     */
    @Override
    public void getBuyRecordSucess(List<BuyRecord> buyRecordList, int page) {
        // The page this response was requested for decides whether the list is cleared, even if
        // the page counter has moved on while it was in flight. An empty page-1 result leaves the
        // list empty.
        if (page == 1) {
            records.clear();
        }
        records.addAll(buyRecordList);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void reLogin(String message) {
        // The message is shown before ActivityUtils takes over the re-login.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

}
