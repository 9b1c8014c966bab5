/*
 * Lists the user's students in a pull-to-refresh list paged through MyStudentPresenter. The first
 * load runs once at the end of onCreate, not on resume, so returning to the screen keeps the list
 * already shown. Pull-down and scrolling to the top reload page 1, and each downward scroll
 * fetches the next page. getMyStudentSuccess replaces or extends the list depending on the current
 * page value.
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
import com.zaltevik.coach.adapter.MyStudnetAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.MyStudent;
import com.zaltevik.coach.presenter.MyStudentPresenter;
import com.zaltevik.coach.presenter.contract.MyStudentContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 我的学员
 */
public class MyStudentActiviy extends BaseActivity<MyStudentPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, MyStudentContract.View {

    /**
     * Fixed title; jumpTo here takes no title, so nothing in this class changes it.
     */
    private static String titleName = "我的学员";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private MyStudnetAdapter studnetAdapter;
    /**
     * Holds the inner StudentBean rows; the adapter is bound to this same list, which is only
     * cleared and appended to.
     */
    private List<MyStudent.StudentBean> studentList = new ArrayList<>();
    private Context context;
    /**
     * 1-based page of the last request, read by getMyStudentSuccess.
     */
    private int page = 1;

    /**
     * @function: 跳转
     */
    public static void jumpTo(Context context) {
        // Starts the screen with no extras; the title comes from the fixed static field.
        Intent intent = new Intent(context, MyStudentActiviy.class);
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
        studnetAdapter = new MyStudnetAdapter(context, studentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(studnetAdapter);

        //刷新
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // E.g. page 1 becomes 2 and the returned students are appended below the current
                // ones.
                page++;
                mPresenter.getMyStudentList(context, page);
            }

            @Override
            public void onScrolledToTop() {
                // Back at the top, page 1 is reloaded and the list is replaced when the reply
                // arrives.
                page = 1;
                mPresenter.getMyStudentList(context, page);
            }
        });
        // Initial load of page 1, issued after the listeners are attached; no onResume reload
        // exists on this screen.
        mPresenter.getMyStudentList(context, page);
    }

    @Override
    protected MyStudentPresenter onInitLogicImpl() {
        // Builds the presenter with this activity as its MyStudentContract.View.
        return new MyStudentPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1, so the result replaces the list; the spinner is hidden at once.
        page = 1;
        mPresenter.getMyStudentList(context, page);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void reLogin(String msg) {
        // Shows the message before handing over to ActivityUtils for re-login.
        showErrorMessage(msg);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getMyStudentSuccess(List<MyStudent.StudentBean> list) {
        // On page 1 the old rows are dropped first, so a reload never duplicates students.
        if (page == 1) {
            studentList.clear();
        }
        studentList.addAll(list);
        // Redraws every row after the in-place update.
        studnetAdapter.notifyDataSetChanged();
    }
}
