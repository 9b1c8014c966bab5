/*
 * Shows the licence types open for enrollment in a pull-to-refresh list, loaded through
 * EnrollCityPresenter.getEnrollCityAndType, which takes no page number. Every path that loads
 * data, which are onResume and both scroll callbacks, first sets page to 1, so each response
 * clears the list and refills it from the car-type part of the reply. The address and field parts
 * of that reply are ignored, as are the other contract callbacks.
 */
package com.zaltevik.coach.ui.activity.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.EnrollDriTypeAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.CityModdle;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.FieldModdle;
import com.zaltevik.coach.presenter.EnrollCityPresenter;
import com.zaltevik.coach.presenter.contract.EnrollCityContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:可报名的驾照类型
 */

public class EnrollDriTypeActiviy extends BaseActivity<EnrollCityPresenter> implements SwipeRefreshLayout.OnRefreshListener, EnrollCityContract.View {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private Context context;
    private List<EnrollCityCarType.CartypeList> enrollTypeList = new ArrayList<>();
    private EnrollDriTypeAdapter typeAdapter;
    /**
     * Only ever set to 1 in this class, so the check in getEnrollCityAndType's callback always
     * clears the list.
     */
    private int page=1;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, EnrollDriTypeActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("可报名驾照");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_recycleview_refresh);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout = findViewById(R.id.layout_recycler_view_swipe);
        typeAdapter = new EnrollDriTypeAdapter(context, enrollTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(typeAdapter);
        swipeLayout.setOnRefreshListener(this);
        // Both scroll directions do the same thing: reset to page 1 and reload the whole set,
        // since the request has no paging.
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                page = 1;
                mPresenter.getEnrollCityAndType(context);
            }

            @Override
            public void onScrolledDown() {
                page = 1;
                mPresenter.getEnrollCityAndType(context);
            }
        });
    }

    /**
     * Reloads the full set each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mPresenter.getEnrollCityAndType(context);
    }

    @Override
    protected EnrollCityPresenter onInitLogicImpl() {
        return new EnrollCityPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Only cartypeLists is used; the list is cleared first so a reload never duplicates entries.
     */
    @Override
    public void getEnrollCityCarType(List<EnrollCityCarType.AddressList> addressLists, List<EnrollCityCarType.CartypeList> cartypeLists, List<EnrollCityCarType.FieldList> fieldLists) {
        if (page==1){
            enrollTypeList.clear();
        }
        enrollTypeList.addAll(cartypeLists);
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * This screen shows only car types, so the city and field callbacks do nothing.
     */
    @Override
    public void getEnrollNewCity(List<CityModdle.CityBean> cityBeans) {

    }

    @Override
    public void getEnrollField(List<FieldModdle.FieldBean> fieldBeans) {

    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    /**
     * Resets the counter and hides the spinner without sending a request, so the list is unchanged
     * until the next onResume or scroll.
     */
    @Override
    public void onRefresh() {
        page = 1;
        swipeLayout.setRefreshing(false);
    }
}
