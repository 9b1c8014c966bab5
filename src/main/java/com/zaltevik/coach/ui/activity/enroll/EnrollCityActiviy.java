/*
 * Shows a paged, pull-to-refresh list of the campuses open for enrollment, loaded through
 * EnrollCityPresenter. The page field is shared between the code that sends requests and
 * getEnrollNewCity, which reads it when the response arrives to decide between replacing and
 * appending. onResume and scrolling to the top reset it to 1, and scrolling to the end advances
 * it. Of the contract's callbacks only getEnrollNewCity does anything here.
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
import com.zaltevik.coach.adapter.EnrollCityAdapter;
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
 * describe:可报名的校区
 */

public class EnrollCityActiviy extends BaseActivity<EnrollCityPresenter> implements SwipeRefreshLayout.OnRefreshListener, EnrollCityContract.View {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private Context context;
    private List<CityModdle.CityBean> cityBeanList = new ArrayList<>();
    private EnrollCityAdapter cityAdapter;
    /**
     * Last page requested; getEnrollNewCity reads it, so the replace-or-append choice follows the
     * latest request rather than the one being answered.
     */
    private int page=1;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, EnrollCityActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("可报名校区");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_recycleview_refresh);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout = findViewById(R.id.layout_recycler_view_swipe);
        cityAdapter = new EnrollCityAdapter(context, cityBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cityAdapter);
        swipeLayout.setOnRefreshListener(this);
        // Scrolling to the top reloads page 1; scrolling to the end appends the next page.
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                page = 1;
                mPresenter.getEnrollNewCity(context, page);
            }

            @Override
            public void onScrolledDown() {
                // After page 1 is shown, the first scroll to the end asks for page 2, whose items
                // are appended below.
                page++;
                mPresenter.getEnrollNewCity(context, page);
            }
        });
    }


    /**
     * Every return to the screen starts again from page 1, so the list is rebuilt rather than kept
     * from before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page=1;
        mPresenter.getEnrollNewCity(context, page);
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
     * Car types, addresses and fields are not shown on this screen, so this callback ignores them.
     */
    @Override
    public void getEnrollCityCarType(List<EnrollCityCarType.AddressList> addressLists, List<EnrollCityCarType.CartypeList> cartypeLists, List<EnrollCityCarType.FieldList> fieldLists) {
    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void getEnrollNewCity(List<CityModdle.CityBean> cityBeans) {
      // A response for page 1 replaces the list; any other page is appended.
      if (page==1){
          cityBeanList.clear();
      }
      cityBeanList.addAll(cityBeans);
      cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void getEnrollField(List<FieldModdle.FieldBean> fieldBeans) {

    }


    /**
     * Resets the counter and hides the spinner without requesting anything; the list stays as it
     * is until the next onResume or scroll to the top, and a scroll to the end after this asks for
     * page 2.
     */
    @Override
    public void onRefresh() {
        page = 1;
        swipeLayout.setRefreshing(false);
    }
}
