/*
 * Shows the user's appointments as a vertical list that loads in pages and supports
 * pull-to-refresh, with the data fetched through GetMyAppointedPresenter. The page field drives
 * the paging. Resume, swipe refresh and scrolling to the top reset it to 1, scrolling down
 * increments it, and each change sends a request for that page. The success callback reads the
 * same field to decide whether the response replaces the list or is appended to it. The adapter
 * shares detailList, so notifying it is enough to redraw.
 */
package com.zaltevik.coach.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.CurriDetailAdapter;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.presenter.GetMyAppointedPresenter;
import com.zaltevik.coach.presenter.contract.GetMyAppointedContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CurriDetailFragment extends BaseFragment<GetMyAppointedPresenter> implements SwipeRefreshLayout.OnRefreshListener, GetMyAppointedContract.View {
    /**
     * Handed to the adapter by reference, so it is changed in place rather than replaced, and the
     * adapter keeps seeing the current rows.
     */
    private List<MyAppointed.Appointed> detailList = new ArrayList<>();
    private CurriDetailAdapter detailAdapter;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Page of the most recent request, starting at 1; the success callback reads it again when a
     * response arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_curriculum_detail;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeLayout = rootView.findViewById(R.id.layout_recycler_view_swipe);
    }

    @Override
    protected void onLoadData2Remote() {
        detailAdapter = new CurriDetailAdapter(mContext, detailList);

        // 当前的线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Puts a 20-unit gap between rows, drawn in the window background colour.
        recyclerView.addItemDecoration(new DividerListView(mContext, LinearLayoutManager.VERTICAL, 20, ResUtils.getColor(R.color.windowback_color)));
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(detailAdapter);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // The page is advanced before the request, so the response for page 3 is appended
                // after pages 1 and 2.
                page++;
                mPresenter.getAllMyAppointed(mContext, page);
            }

            @Override
            public void onScrolledToTop() {
                page = 1;
                mPresenter.getAllMyAppointed(mContext, page);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        mPresenter.getAllMyAppointed(mContext, page);
    }

    @Override
    protected GetMyAppointedPresenter onInitLogicImpl() {
        return new GetMyAppointedPresenter(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getAllMyAppointed(mContext, page);
        // The spinner is dismissed at once, not when the response arrives.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getTodayMyAppointedSucess(List<MyAppointed.Appointed> appointedList) {
        // Relies on page still matching the page of this response. Page 1 clears the list first,
        // so a refresh after three pages have loaded leaves only page 1's items.
        if (page == 1) {
            detailList.clear();
        }
        detailList.addAll(appointedList);

        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void reLogin(String message) {
        // The message is ignored; the shared ActivityUtils instance handles the return to login.
        ActivityUtils.getInstance().reLogin(mContext);
    }
}
