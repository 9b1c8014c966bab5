/*
 * Shows a paged, pull-to-refresh list of the user's discount coupons, fetched through the
 * presenter with a one-based page number. onResume, pull-to-refresh and scrolling to the top all
 * request page 1, and scrolling down requests the next page. getMyDiscountSuccess merges each
 * reply into the list the adapter shows. The context that opened the screen is kept in a static
 * field for the adapter and cleared in onDestroy.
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
import com.zaltevik.coach.adapter.MyDiscountAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.MyDiscount;
import com.zaltevik.coach.presenter.MyDiscountPresenter;
import com.zaltevik.coach.presenter.contract.MyDiscountContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>名称: 我的优惠 </p>
 */
public class MyDiscountActiviy extends BaseActivity<MyDiscountPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyDiscountContract.View {

    private Context context;
    /**
     * Set by jumpTo and handed to the adapter in onCreate. It is static, so the latest caller wins
     * across instances, and onDestroy sets it back to null.
     */
    private static Context parentContext;
    /**
     * This default title shows only if jumpTo has not run in this process; each jumpTo overwrites
     * it.
     */
    private static String titleName = "我的优惠券";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private MyDiscountAdapter discountAdapter;
    private List<MyDiscount> discountList = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1.
     */
    private int page = 1;

    public static void jumpTo(Context context, String names) {
        Intent intent = new Intent(context, MyDiscountActiviy.class);
        context.startActivity(intent);
        parentContext = context;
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
        // parentContext is whatever the latest jumpTo stored, or null if none has run since the
        // last onDestroy.
        discountAdapter = new MyDiscountAdapter(context, parentContext, discountList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 0, ResUtils.getColor(R.color.windowback_color)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(discountAdapter);

        swipeLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // Scrolling down asks for the following page; the reply's own page number, not
                // this field, decides whether the reply is appended.
                page++;
                mPresenter.getMyDiscountList(context, page);
            }

            @Override
            public void onScrolledToTop() {
                // Back at the top, the list is fetched from page 1 again, which replaces the rows.
                page = 1;
                mPresenter.getMyDiscountList(context, page);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen becomes visible, including the first time after
        // onCreate.
        page = 1;
        mPresenter.getMyDiscountList(context, page);
    }

    @Override
    protected MyDiscountPresenter onInitLogicImpl() {
        return new MyDiscountPresenter(this);
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getMyDiscountSuccess(List<MyDiscount> data, int page) {
        // The page the reply was requested for: page 1 replaces the contents and higher pages
        // append. discountList is the adapter's own list, so it is never reassigned.
        if (page == 1) {
            discountList.clear();
        }
        discountList.addAll(data);
        discountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getMyDiscountList(context, page);
        // The spinner is cleared as soon as the request is sent.
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the opener is no longer held once this screen is gone.
        parentContext = null;
    }
}
