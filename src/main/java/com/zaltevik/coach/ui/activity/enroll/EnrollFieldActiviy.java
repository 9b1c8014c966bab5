/*
 * Shows a paged, pull-to-refresh list of the training fields that can be signed, for the address
 * id passed in the launching Intent's "addressid" extra. Requests go through
 * EnrollCityPresenter.getEnrollField with the current page, and the page field is read again when
 * the reply arrives to decide between replacing and appending. onResume, pull-to-refresh and
 * scrolling to the top load page 1, and scrolling to the end loads the next page. Each request
 * reads the address id from the Intent again, so all pages use the same address.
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
import com.zaltevik.coach.adapter.EnrollFieldAdapter;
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

public class EnrollFieldActiviy extends BaseActivity<EnrollCityPresenter> implements SwipeRefreshLayout.OnRefreshListener, EnrollCityContract.View {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private Context context;
    private List<FieldModdle.FieldBean> fieldBeans = new ArrayList<>();
    private EnrollFieldAdapter fieldAdapter;
    /**
     * Last page requested; getEnrollField's callback reads it when a reply arrives, not when the
     * request was sent.
     */
    private int page=1;

    /**
     * The Intent built here carries no "addressid" extra, so a screen opened through this method
     * reads none.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, EnrollFieldActiviy.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("可签约的场地");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_recycleview_refresh);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout = findViewById(R.id.layout_recycler_view_swipe);
        fieldAdapter = new EnrollFieldAdapter(context, fieldBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fieldAdapter);
        swipeLayout.setOnRefreshListener(this);
        // Scrolling to the top reloads page 1 for the same address id; the end appends the next page.
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                page = 1;
                mPresenter.getEnrollField(context, page, getAddressId());
            }

            @Override
            public void onScrolledDown() {
                page++;
                mPresenter.getEnrollField(context, page, getAddressId());
            }
        });
    }

    /**
     * Reads the "addressid" extra on every call. If the extra is absent, getStringExtra yields
     * null and that null is returned; the empty default is returned only when the read throws.
     */
    private String getAddressId(){
        String addressId="";
        try {
            addressId = getIntent().getStringExtra("addressid");
        }catch (Exception e){
            e.printStackTrace();
        }
        return addressId;
    }
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // Each return to the screen reloads page 1 for the current address, which replaces the
        // list.
        mPresenter.getEnrollField(context, page, getAddressId());
    }

    @Override
    protected EnrollCityPresenter onInitLogicImpl() {
        return new EnrollCityPresenter(this);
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

    /**
     * Only fields are shown here, so the city and car-type callbacks do nothing.
     */
    @Override
    public void getEnrollCityCarType(List<EnrollCityCarType.AddressList> addressLists, List<EnrollCityCarType.CartypeList> cartypeLists, List<EnrollCityCarType.FieldList> fieldLists) {

    }

    @Override
    public void getEnrollNewCity(List<CityModdle.CityBean> cityBeans) {

    }

    @Override
    public void getEnrollField(List<FieldModdle.FieldBean> fieldBeanList) {
        // A page 1 response replaces the list; other pages are appended.
        if (page==1){
            fieldBeans.clear();
        }
        fieldBeans.addAll(fieldBeanList);
        fieldAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Reloads page 1, whose result replaces the list; the spinner is stopped at once.
        page = 1;
        swipeLayout.setRefreshing(false);
        mPresenter.getEnrollField(context, page, getAddressId());
    }
}
