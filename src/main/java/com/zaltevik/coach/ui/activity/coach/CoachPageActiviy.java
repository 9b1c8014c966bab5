/*
 * Shows one coach's profile and the evaluations left for that coach, and lets the user go on to
 * book. jumpTo packs a title, a MyCoach and a click id into the intent, and onCreate reads them
 * back, fills the header from the passed coach and binds the evaluation list to the adapter. On
 * every onResume the presenter is asked for the coach's details by teacher id.
 * getCoachEvaluateSuccess then overwrites the header with the reply and swaps the list contents in
 * place. The order button forwards the same coach and click id to AppointCoachActiviy.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.CoachEvaluateAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.CoachEvaluate;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.presenter.CoachPageEvalutePresenter;
import com.zaltevik.coach.presenter.contract.CoachPageEvaluateContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;

import java.util.ArrayList;
import java.util.List;

public class CoachPageActiviy extends BaseActivity<CoachPageEvalutePresenter> implements CoachPageEvaluateContract.View {
    /**
     * Read from the intent that jumpTo fills, so a screen the system re-creates still has them;
     * setTitle, onCreate and onResume read them.
     */
    private String titleName;

    private AppCompatImageView imageHead;

    private AppCompatTextView textName;
    private AppCompatTextView textOrder;
    private AppCompatTextView textIntroduce;
    private AppCompatTextView textPlace;
    private RatingBar ratingBar;
    private AppCompatTextView textNum;
    private AppCompatTextView textComment;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Shared with the adapter, which is built on this same instance; it is only cleared and
     * refilled, never replaced, so notifyDataSetChanged sees the new rows.
     */
    private List<CoachEvaluate> evaluates = new ArrayList<>();
    private CoachEvaluateAdapter adapter;
    /**
     * Set to this activity in onCreate and used by the click listener, the adapter and the
     * presenter calls.
     */
    private Context context;

    private MyCoach coach;
    //判断是预约教练还是预约陪练
    private int clickId;

    /**
     * The extra keys here must match the ones onCreate reads, and the coach is read back there
     * with getParcelableExtra.
     */
    public static void jumpTo(Context context, String title, MyCoach bean, int id) {
        Intent intent = new Intent(context, CoachPageActiviy.class);
        intent.putExtra("title", title).putExtra("coach", bean).putExtra("clickId", id);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter(titleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Extras are read before setContentView and before any view is filled; clickId falls back
        // to 0 when absent, a value the order button ignores.
        titleName = getIntent().getStringExtra("title");
        coach = getIntent().getParcelableExtra("coach");
        clickId = getIntent().getIntExtra("clickId", 0);
        setContentView(R.layout.activity_coach_pages);

        imageHead = (AppCompatImageView) findViewById(R.id.image_coach_page_head);
        textName = (AppCompatTextView) findViewById(R.id.text_coach_page_name);
        textOrder = (AppCompatTextView) findViewById(R.id.text_coach_page_order);
        textIntroduce = (AppCompatTextView) findViewById(R.id.text_coach_page_introduce);
        textPlace = (AppCompatTextView) findViewById(R.id.text_coach_page_place);
        ratingBar = (RatingBar) findViewById(R.id.rating_coach_page_bar);
        textNum = (AppCompatTextView) findViewById(R.id.text_coach_page_num);
        textComment = (AppCompatTextView) findViewById(R.id.text_coach_page_comment);

        // Fills the header from the coach the previous list passed in, with fixed introduction,
        // place and count texts that the server reply may later replace. A null coach, or a score
        // that Integer.parseInt rejects such as "4.5", ends in the catch, so views after the
        // failing step keep their layout defaults.
        try {
            //设置上一个列表页面传递过来的默认值
            GlideUtil.getInstance().displayRoundImageFromUrl(context, coach.getLogo(), imageHead);
            textName.setText(coach.getName());
            textIntroduce.setText("我是一个优秀的教练，以培养优秀的马路杀手为己任");
            textPlace.setText("北京大兴");
            textNum.setText("1358");
            //设置星级
            String score = coach.getScore();
            // An empty or null score leaves the rating bar untouched; a score of "4" sets four
            // stars.
            if (!TextUtils.isEmpty(score)) {
                int bar = Integer.parseInt(score);
                ratingBar.setRating(bar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.layout_recycler_view_swipe);
        adapter = new CoachEvaluateAdapter(context, evaluates);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds the divider decoration between vertical rows, coloured from colorLineNarrow.
        recyclerView.addItemDecoration(new DividerListView(context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        textOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 4 and 5 lead anywhere, each opening the booking screen with its own title;
                // any other clickId makes the tap do nothing.
                if (clickId == 4) {
                    AppointCoachActiviy.jumpTo(context, "预约教练", coach, clickId);
                } else if (clickId == 5) {
                    AppointCoachActiviy.jumpTo(context, "预约陪练", coach, clickId);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not just the first, so the details refresh each
        // time; the reply arrives in getCoachEvaluateSuccess or in the error callbacks.
        mPresenter.getCoachEvaluateById(context, coach.getTeacherid());
    }

    @Override
    protected CoachPageEvalutePresenter onInitLogicImpl() {
        // Built with this activity as its view, so its results come back through the contract
        // methods below.
        return new CoachPageEvalutePresenter(this);
    }

    @Override
    public void reLogin(String message) {
        // Shows the message first, then hands off to ActivityUtils for the login flow.
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getCoachEvaluateSuccess(MyCoach coachDetail) {
        // Each text field is overwritten only when the reply has a non-empty value, so the values
        // set in onCreate stay otherwise; the logo and the student count are always applied.
        try {
            String coachLogo = coachDetail.getLogo();
            GlideUtil.getInstance().displayRoundImageFromUrl(context, coachLogo, imageHead);
            String name = coachDetail.getName();
            if (!TextUtils.isEmpty(name)) {
                textName.setText(name);
            }
            String motto = coachDetail.getMotto();
            if (!TextUtils.isEmpty(motto)) {
                textIntroduce.setText(motto);
            }
            String field = coachDetail.getFieldname();
            if (!TextUtils.isEmpty(field)) {
                textPlace.setText(field);
            }
            //设置星级
            String score = coachDetail.getAvg_score();
            if (!TextUtils.isEmpty(score)) {
                // Parsed as a float and then truncated, so "4.7" gives 4 stars and "3.2" gives 3.
                int bar = (int) Float.parseFloat(score);
                ratingBar.setRating(bar);
            }
            int num = coachDetail.getStudents_count();
            textNum.setText(num + "");
            //显示items
            evaluates.clear();
            evaluates.addAll(coachDetail.getComment_list());
            adapter.notifyDataSetChanged();
            // textComment is visible only when the reply has no evaluations, and hidden otherwise.
            if (evaluates.size() <= 0) {
                textComment.setVisibility(View.VISIBLE);
            } else {
                textComment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
