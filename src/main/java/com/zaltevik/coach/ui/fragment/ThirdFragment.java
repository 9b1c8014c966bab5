/*
 * Shows a paged feed of circle posts with pull-to-refresh, and lets the user delete a post, like
 * it, or comment on it through an inline input bar. HomeCircleAdapter reports clicks through the
 * lister methods. These save the row position in a field and call HomeCirclePresenter. The
 * presenter's success callbacks then patch that row in circles and refresh the adapter. Page 1 is
 * requested on resume, on refresh and when the list reaches the top, and each downward scroll asks
 * for the next page. The success callback clears the list only for page 1, so responses for other
 * pages are appended.
 */
package com.zaltevik.coach.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.HomeCircleAdapter;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.HomeCircle;
import com.zaltevik.coach.presenter.HomeCirclePresenter;
import com.zaltevik.coach.presenter.contract.HomeCicleContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.KeyBoardUtils;
import com.zaltevik.coach.utils.KeyboardPatch;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ThirdFragment extends BaseFragment<HomeCirclePresenter> implements SwipeRefreshLayout.OnRefreshListener, HomeCicleContract.View, HomeCircleAdapter.OnDeletThumbCommentClickLister, View.OnClickListener {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private HomeCircleAdapter circleAdapter;
    private List<HomeCircle> circles = new ArrayList<>();
    /**
     * The scroll listener, onRefresh, onResume and the success callback all share this value. Its
     * value when a response arrives decides whether the list is cleared or appended to.
     */
    private int page=1;
    /**
     * The success callbacks receive no position, so the clicked row is kept here until the
     * presenter answers. A second click before the answer overwrites it. -1 means nothing is
     * pending, and only this field is reset to -1 after use.
     */
    private int deletePos=-1;//删除下标位置
    private int thumbPos=-1;//点赞下标位置
    private int commentPos=-1;//评论下标位置
    private String commentId;//记录回复评论的id
    /**
     * Kept because the input box is cleared right after sending, and addCommentSuccess builds the
     * local comment from this saved text.
     */
    private String content;//记录评论内容
    private AppCompatEditText editinput;//输入框
    private AppCompatTextView textSend;//发送评论
    private LinearLayout layoutComment;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_third;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_recycler_view_swipe);
        layoutComment=(LinearLayout)rootView.findViewById(R.id.layout_fragment_circle_comment);
        editinput=(AppCompatEditText)rootView.findViewById(R.id.edit_fragment_circle_comment_input);
        textSend=(AppCompatTextView)rootView.findViewById(R.id.text_fragment_circle_comment_send);
        //输入框bug
        Activity activity=(Activity)mContext;
        // The cast requires mContext to be an Activity; any other context throws
        // ClassCastException here.
        KeyboardPatch patch=new KeyboardPatch(activity,rootView);
        patch.enable();
    }

    @Override
    protected void onLoadData2Remote() {
        circleAdapter = new HomeCircleAdapter(mContext, circles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerListView(mContext, LinearLayoutManager.VERTICAL,
                10, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(circleAdapter);
        swipeLayout.setOnRefreshListener(this);
        // Created once and captured by the scroll listener, which applies it each time the list
        // reaches the bottom.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Full height less the bottom bar: MATCH_PARENT is a flag, not a size to subtract from.
        params.bottomMargin = (int) ResUtils.getDimension(R.dimen.bootom_height);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                // The page is incremented before the request. From page 1, this asks for page 2,
                // and its posts are appended because page is no longer 1.
                page++;
                mPresenter.getHomeCircle(mContext, page);
            }

            @Override
            public void onScrolledToTop() {
                // Going back to page 1 makes the next success clear the list and reload it from
                // the first page.
                page = 1;
                mPresenter.getHomeCircle(mContext, page);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                recyclerView.setLayoutParams(params);

            }
        });
        circleAdapter.setClickLister(this);
        textSend.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1 and replaces the list. This request is
        // sent before onLoadData2Remote attaches the adapter only if the base class calls them in
        // that order.
        page = 1;
        mPresenter.getHomeCircle(mContext, page);

    }

    @Override
    protected HomeCirclePresenter onInitLogicImpl() {
        return new HomeCirclePresenter(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getHomeCircle(mContext, page);
        // The spinner is hidden as soon as the request is sent, not when data arrives.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getHomeCircleSuccess(List<HomeCircle> circles) {
        // Example: page 1 with 10 posts replaces the list; a later page 2 with 10 posts makes 20.
        if (page==1){
            this.circles.clear();
        }
        this.circles.addAll(circles);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * 删除
     */
    @Override
    public void onDeletClick(String zonelogid, int position) {

        deletePos=position;
        mPresenter.deleteMyCircle(mContext,zonelogid);

    }

    @Override
    public void deleteMyCircleSuccess() {
        // Removes by the saved index. Rows after it shift up by one, so notifyDataSetChanged
        // redraws the whole list.
        circles.remove(deletePos);
        circleAdapter.notifyDataSetChanged();
        deletePos=-1;
    }

    /**
     * 点赞
     * @param zonelogid
     * @param position
     */
    @Override
    public void onThumbClick(String zonelogid, int position) {
        thumbPos=position;
        mPresenter.addThumbByCircleId(mContext,zonelogid);

    }

    @Override
    public void addThumbSuccess() {
        // The new like carries only the current user's name. It goes to the front of the post's
        // like list, and the post is marked as liked by this user.
        List<HomeCircle.ThumbListBean> thumbList=circles.get(thumbPos).getThumb_list();
        HomeCircle.ThumbListBean thumbBean=new HomeCircle.ThumbListBean();
        thumbBean.setUser_name(UserInfoHelper.getUserInfo().getName());
        thumbList.add(0,thumbBean);
        circles.get(thumbPos).setMyThumbFlag(true);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * 评论
     * @param zonelogid
     * @param position
     */
    @Override
    public void onCommentClick(String zonelogid, int position) {
        // The post id and row are saved here, but the comment is sent only later, when the send
        // label is clicked.
        commentId=zonelogid;
        commentPos=position;
        //可以输入文字
        layoutComment.setVisibility(View.VISIBLE);
        // 弹起键盘
        KeyBoardUtils.openKeybord(editinput, mContext);

    }

    @Override
    public void addCommentSuccess() {
        // The new comment is appended to the end of the post at commentPos, using the saved text
        // and the current user's name.
        List<HomeCircle.CommentListBean> commentList=circles.get(commentPos).getComment_list();
        HomeCircle.CommentListBean comment=new HomeCircle.CommentListBean();
        comment.setContent(content);
        comment.setUser_name(UserInfoHelper.getUserInfo().getName());
        commentList.add(comment);
        circleAdapter.notifyDataSetChanged();
    }


    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //发送评论
            case R.id.text_fragment_circle_comment_send:
                // The bar and keyboard are hidden before sending. The text is trimmed, and an
                // empty string is still sent.
                layoutComment.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(editinput, mContext);
                content=editinput.getText().toString().trim();
                mPresenter.addCommentByCircleId(mContext,commentId,content);
                // The id is cleared after the request. A send without a new comment click then
                // passes an empty id.
                commentId="";
                editinput.setText("");
                break;
            default:
                break;
        }
    }
}
