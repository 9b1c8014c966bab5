/*
 * Builds the home screen: a vertical list of notices whose header view holds an advertising
 * ViewPager with page dots and a four-column grid of modules. Each resume asks HomeMsgPresenter
 * for modules, adverts and notices. The success callbacks refill the shared lists, then notify the
 * adapters or rebuild the pager header. Resume, refresh and scrolling to the top reset noticePage
 * to 1 and scrolling down advances it; the notice callback checks it to choose between replacing
 * and appending. A single-thread scheduler posts a task to the main-thread handler every five
 * seconds, moving the pager to the next advert until the view is destroyed.
 */
package com.zaltevik.coach.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.HomeHeadAdapter;
import com.zaltevik.coach.adapter.HomeModuleAdapter;
import com.zaltevik.coach.adapter.HomeNoticeAdapter;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.modle.response.Advertising;
import com.zaltevik.coach.modle.response.HomeModule;
import com.zaltevik.coach.modle.response.HomeNotice;
import com.zaltevik.coach.presenter.HomeMsgPresenter;
import com.zaltevik.coach.presenter.contract.HomeMsgContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerGridView;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirstFragment extends BaseFragment<HomeMsgPresenter> implements ViewPager.OnPageChangeListener, HomeMsgContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Created in onInitView and shut down in onDestroyView; it drives the banner rotation.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private List<Advertising> advertisings = new ArrayList<>();
    private List<HomeModule> modules = new ArrayList<>();
    private List<HomeNotice> notices = new ArrayList<>();
    private HomeModuleAdapter moduleAdapter;
    private HomeNoticeAdapter noticeAdapter;

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewHomeModule;
    private LinearLayout layoutHeader;
    private ViewPager viewPager;
    private View header;
    private ViewPagerTask task;
    /**
     * Index of the banner page that the next handler message moves to; it wraps to 0 after the
     * last advert.
     */
    private int currentItem;
    /**
     * Sent with every advert request; no code here changes it from 1.
     */
    private int advertisingPage = 1;
    private int noticePage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.base_recycleview_refresh;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeLayout = rootView.findViewById(R.id.layout_recycler_view_swipe);

        // Inflated without a parent and passed to the notice adapter below instead of being
        // attached here.
        header = getLayoutInflater().inflate(R.layout.item_grid_home_header, null);
        viewPager = header.findViewById(R.id.viewpager);
        layoutHeader = header.findViewById(R.id.layout_viewpager_pot);
        recyclerViewHomeModule = header.findViewById(R.id.recyclerView_fragment_home_head_module);

        moduleAdapter = new HomeModuleAdapter(mContext, modules);
        // Four modules per row.
        GridLayoutManager moduleManager = new GridLayoutManager(mContext,4);
        recyclerViewHomeModule.addItemDecoration(new DividerGridView((int)ResUtils.getDimension(R.dimen.content_padding), ResUtils.getColor(R.color.textColor_white)));
        recyclerViewHomeModule.setLayoutManager(moduleManager);
        recyclerViewHomeModule.setAdapter(moduleAdapter);

        noticeAdapter = new HomeNoticeAdapter(mContext, notices, header);
        // 当前的线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One-unit divider line between notices.
        recyclerView.addItemDecoration(new DividerListView(mContext, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(noticeAdapter);
        // Any exception while setting up the timer is printed and swallowed, which leaves the
        // banner without automatic rotation.
        try {
            task = new ViewPagerTask();
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // First advance comes after 5 s, then 5 s after each run ends. The executor thread
            // only posts the task to the handler, so the list and the index are read on the main
            // thread, where the responses change them.
            scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    handler.post(task);
                }
            }, 5, 5, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests repeat on every resume; the notices start again from page 1, which
        // replaces the pages loaded before.
        noticePage = 1;
        mPresenter.addHomeModule();
        mPresenter.getHomeAdvertising(mContext, advertisingPage);
        mPresenter.getHomeNotice(mContext, noticePage);
    }

    @Override
    protected void onLoadData2Remote() {
        swipeLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // The next page is requested first, and its response is appended because
                // noticePage is no longer 1.
                noticePage++;
                mPresenter.getHomeNotice(mContext, noticePage);
            }

            @Override
            public void onScrolledToTop() {
                noticePage = 1;
                mPresenter.getHomeNotice(mContext, noticePage);
            }
        });
    }

    @Override
    protected HomeMsgPresenter onInitLogicImpl() {
        return new HomeMsgPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer belongs to this view; onInitView starts a new one with the next view.
        scheduledExecutorService.shutdownNow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Each dot is an ImageView child of layoutHeader, in the same order as the pages. The
        // selected dot turns green and every other dot turns white.
        int count = layoutHeader.getChildCount();

        for(int i = 0; i < count; i++){
            ImageView imageView = (ImageView) layoutHeader.getChildAt(i);
            if (i==position){
                imageView.setImageResource(R.drawable.shape_circle_point_green);
            }else{
                imageView.setImageResource(R.drawable.shape_circle_point_white);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onRefresh() {
        noticePage = 1;
        mPresenter.getHomeNotice(mContext, noticePage);
        // The spinner is dismissed at once, not when the notices arrive.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getHomeAdvertisingSuccess(List<Advertising> advertisings) {
        // Replaces the adverts in place, then rebuilds the pager and its dots from them.
        this.advertisings.clear();
        this.advertisings.addAll(advertisings);
        addRecyclerViewHead(this.advertisings);
    }

    @Override
    public void addHomeModuleSuccess(List<HomeModule> homeModules) {
        modules.clear();
        modules.addAll(homeModules);
        // The module adapter holds modules by reference, so notifying it after the in-place refill
        // redraws the grid.
        moduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHomeNoticeSuccess(List<HomeNotice> notices) {
        // Page 1 replaces the notices; any higher page is appended.
        addHomeNotice(notices);
    }

    private void addRecyclerViewHead(List<Advertising> advertisings){
        // A new pager adapter is built on each advert response rather than notifying the old one.
        HomeHeadAdapter headAdapter = new HomeHeadAdapter(mContext, advertisings);
        viewPager.setAdapter(headAdapter);
        viewPager.addOnPageChangeListener(this);

        // The old dots are removed so the dot count matches the advert count. For example, three
        // adverts give three 10x10-pixel dots with 5-pixel side margins, and the first one is
        // green.
        layoutHeader.removeAllViews();

        for(int i = 0; i < advertisings.size(); i++){
            ImageView circleImageView = new ImageView(mContext);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(5,0,5,0);
            circleImageView.setLayoutParams(layoutParams);

            if (i == 0){
                circleImageView.setImageResource(R.drawable.shape_circle_point_green);
            }else{
                circleImageView.setImageResource(R.drawable.shape_circle_point_white);
            }
            layoutHeader.addView(circleImageView);
        }
    }

    private void addHomeNotice(List<HomeNotice> notices){
        // Relies on noticePage still holding the page this response belongs to.
        if (noticePage == 1){
            this.notices.clear();
        }
        this.notices.addAll(notices);
        noticeAdapter.notifyDataSetChanged();
    }

    /**
     * Posted to the main thread by the scheduler. It computes the next index and sends an empty
     * message to the handler, which applies it.
     */
    private class ViewPagerTask implements Runnable{
        @Override
        public void run() {
            try {
                // With three adverts the index runs 0, 1, 2, 0. An empty list makes the modulo
                // throw ArithmeticException, which the catch prints, so no message is sent.
                currentItem = (currentItem + 1) % advertisings.size();
                handler.obtainMessage().sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reLogin(String message) {
        // The message is ignored; the shared ActivityUtils instance handles the return to login.
        ActivityUtils.getInstance().reLogin(mContext);
    }

    /**
     * Ignores the message contents and only moves the pager to currentItem, so it runs on the
     * thread whose looper it was created with.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

}
