/*
 * A screen that lists coaches for booking, with three dropdown filters (address, sex, car type)
 * that all feed one paged query to OrderCoachPresenter. The intent extra clickId picks the mode: 4
 * shows and fetches a five-step study progress strip, 5 hides it. On each resume
 * EnrollCityPresenter reloads the filter options, which fill the lists shown in a popup under a
 * tapped filter header. Picking an option, pulling to refresh or scrolling to the top resets page
 * to 1 and reloads the list, while scrolling down raises page and appends. A progress response
 * also sets the car type filter.
 */
package com.zaltevik.coach.ui.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.EnrollAddressAdapter;
import com.zaltevik.coach.adapter.EnrollCarTypeAdapter;
import com.zaltevik.coach.adapter.EnrollSexAdapter;
import com.zaltevik.coach.adapter.MyCoachAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.CityModdle;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.FieldModdle;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.modle.response.MyStudyProgress;
import com.zaltevik.coach.presenter.EnrollCityPresenter;
import com.zaltevik.coach.presenter.OrderCoachPresenter;
import com.zaltevik.coach.presenter.contract.EnrollCityContract;
import com.zaltevik.coach.presenter.contract.OrderCoachContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerListView;
import com.zaltevik.coach.view.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约教练和预约陪练
 */

public class CoachListActiviy extends BaseActivity<OrderCoachPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        EnrollCityContract.View,
        View.OnClickListener
        , EnrollAddressAdapter.OnItemEnrollAdressClickLister, EnrollSexAdapter.OnItemEnrollSexClickLister,
        EnrollCarTypeAdapter.OnItemEnrollCarTypeClickLister, OrderCoachContract.View {

    /**
     * Mode read from the intent; 4 and 5 set the title and strip visibility, and the value is also
     * handed to MyCoachAdapter. Any other value leaves the title unset and the strip at its layout
     * default.
     */
    private int clickId;

    private FrameLayout layoutAddress, layoutSex, layoutType;
    private AppCompatTextView textAddress, textSex, textType;
    private RecyclerView coachRecyclerView, popRecyclerView;
    private SwipeRefreshLayout swipeLayout;
    private PopupWindow mPopWindow;
    private EnrollAddressAdapter addressAdapter;
    private EnrollSexAdapter sexAdapter;
    private EnrollCarTypeAdapter carTypeAdapter;
    private MyCoachAdapter myCoachAdapter;
    private Context context;

    /**
     * Filter option lists, rebuilt by getEnrollCityCarType on every resume and read by onClick
     * when a popup opens; until the first response arrives they are empty, so the popup shows
     * nothing.
     */
    private List<EnrollCityCarType.AddressList> addresss = new ArrayList<>();
    private List<String> sexList = new ArrayList<>();
    private List<EnrollCityCarType.CartypeList> carTypes = new ArrayList<>();
    private LinearLayout layoutProgress;
    private AppCompatTextView textStatus01;
    private AppCompatTextView textStatus02;
    private AppCompatTextView textStatus03;
    private AppCompatTextView textStatus04;
    private AppCompatTextView textStatus05;
    private View viewLine01;
    private View viewLine02;
    private View viewLine03;
    private View viewLine04;
    private View viewLine05;
    /**
     * These hold color resource ids, not resolved colors; hanlerStudyProgress resolves them
     * through ResUtils.getColor.
     */
    int lineColorGray = R.color.colorGray;
    int lineColorGreen = R.color.colorGreen;
    private EnrollCityPresenter cityPresenter;

    /**
     * Starts this screen in the given mode; pass 4 or 5 to get a title.
     */
    public static void jumpTo(Context context, int id) {
        Intent intent = new Intent(context, CoachListActiviy.class);
        // The mode travels in the intent, so a screen the system re-creates keeps it.
        intent.putExtra("clickId", id);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
    }

    /**
     * Current filter values sent with every getCoaches call; they stay null until an option is
     * picked, except cartypeid, which a progress response can also fill.
     */
    String addressid, sex, cartypeid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Falls back to 0 when the extra is absent, in which case neither title branch below runs.
        clickId = getIntent().getIntExtra("clickId", 0);
        setContentView(R.layout.activity_orde_coach);
        layoutAddress = (FrameLayout) findViewById(R.id.layout_order_coach_title_address);
        layoutSex = (FrameLayout) findViewById(R.id.layout_order_coach_title_sex);
        layoutType = (FrameLayout) findViewById(R.id.layout_order_coach_title_type);
        textAddress = (AppCompatTextView) findViewById(R.id.text_order_coach_title_address);
        textSex = (AppCompatTextView) findViewById(R.id.text_order_coach_title_sex);
        textType = (AppCompatTextView) findViewById(R.id.text_order_coach_title_type);
        layoutAddress.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        layoutType.setOnClickListener(this);
        //EnrollCityPresenter
        cityPresenter = new EnrollCityPresenter(this);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_order_coach_my_progress);
        if (clickId == 4) {
            setTitleCenter("预约教练");
            layoutProgress.setVisibility(View.VISIBLE);
        } else if (clickId == 5) {
            setTitleCenter("预约陪练");
            layoutProgress.setVisibility(View.GONE);
        }
        textStatus01 = (AppCompatTextView) findViewById(R.id.text_order_coach_01);
        textStatus02 = (AppCompatTextView) findViewById(R.id.text_order_coach_02);
        textStatus03 = (AppCompatTextView) findViewById(R.id.text_order_coach_03);
        textStatus04 = (AppCompatTextView) findViewById(R.id.text_order_coach_04);
        textStatus05 = (AppCompatTextView) findViewById(R.id.text_order_coach_05);
        viewLine01 = findViewById(R.id.view_line_horiz_01);
        viewLine02 = findViewById(R.id.view_line_horiz_02);
        viewLine03 = findViewById(R.id.view_line_vertical_03);
        viewLine04 = findViewById(R.id.view_line_horiz_04);
        viewLine05 = findViewById(R.id.view_line_horiz_05);
        coachRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.layout_recycler_view_swipe);
        // The adapter shares the coaches list object, so getCoachesSuccess must change that list
        // in place and never replace it; the field initializer has already run, so it is non-null
        // here.
        myCoachAdapter = new MyCoachAdapter(context, coaches, clickId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        coachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        coachRecyclerView.addItemDecoration(new DividerListView(
                context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        coachRecyclerView.setLayoutManager(layoutManager);
        coachRecyclerView.setAdapter(myCoachAdapter);
        swipeLayout.setOnRefreshListener(this);
        // Paging: scrolling down requests page+1, whose result is appended; reaching the top
        // resets to page 1, whose result replaces the list.
        coachRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledDown() {
                page++;
                mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
            }

            @Override
            public void onScrolledToTop() {
                page = 1;
                mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on each resume so the option lists reflect the server each time the screen
        // returns.
        cityPresenter.getEnrollCityAndType(context);
        // Only the coach-booking mode shows the progress strip, so only it asks for progress.
        if (clickId == 4){
            mPresenter.getMyStudyDriverProgress(context);
        }
        // Reloads from page 1, so the result replaces the list.
        page = 1;
        mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
    }

    @Override
    protected OrderCoachPresenter onInitLogicImpl() {
        return new OrderCoachPresenter(this);
    }

    /**
     * Backing list for the adapter; page 1 responses clear it, later pages add to it.
     */
    private List<MyCoach> coaches = new ArrayList<>();
    private int page = 1;

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the response arrives.
        page = 1;
        swipeLayout.setRefreshing(false);
        mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getMyProgressSuccess(MyStudyProgress myStudyProgress) {
        // Maps the exam progress list to the strip. A list of size n whose last entry equals "n"
        // (for n from 1 to 4) marks the first n subjects passed and the next one in study; any
        // other last entry turns everything gray. Example: ["1","2"] has size 2 and last "2", so
        // subjects one and two read passed, three reads studying, and lines one to three are
        // green, while ["1","3"] is all gray. A list longer than 4 matches no branch and leaves
        // the strip as it was.
        try {
            MyStudyProgress.CartypeDetailsBean cartypeDetailsBean = myStudyProgress.getCartype_details();
            // The car type header and filter follow the learner's own car type, so later coach
            // queries are narrowed by it.
            textType.setText(cartypeDetailsBean.getCartypename());
            cartypeid = cartypeDetailsBean.getCartypeid();
            List<String> progressList = myStudyProgress.getExamprogress_list();
            if (progressList.size() > 0) {
                //最后一项显示
                String lastId = progressList.get(progressList.size() - 1);
                if (progressList.size() == 1) {
                    if (TextUtils.equals(lastId, "1")) {
                        hanlerStudyProgress("科目一\n已通过",
                                "科目二\n学习中",
                                "科目三",
                                "科目四",
                                "获取驾照", lineColorGreen, lineColorGreen, lineColorGray, lineColorGray, lineColorGray);
                    } else {
                        hanlerStudyProgress("科目一",
                                "科目二",
                                "科目三",
                                "科目四",
                                "获取驾照", lineColorGray, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
                    }
                } else if (progressList.size() == 2) {
                    if (TextUtils.equals(lastId, "2")) {
                        hanlerStudyProgress("科目一\n已通过",
                                "科目二\n已通过",
                                "科目三\n学习中",
                                "科目四",
                                "获取驾照", lineColorGreen, lineColorGreen, lineColorGreen, lineColorGray, lineColorGray);
                    } else {
                        hanlerStudyProgress("科目一",
                                "科目二",
                                "科目三",
                                "科目四",
                                "获取驾照", lineColorGray, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
                    }
                } else if (progressList.size() == 3) {
                    if (TextUtils.equals(lastId, "3")) {
                        hanlerStudyProgress("科目一\n已通过",
                                "科目二\n已通过",
                                "科目三\n已通过",
                                "科目四\n学习中",
                                "获取驾照", lineColorGreen, lineColorGreen, lineColorGreen, lineColorGreen, lineColorGray);
                    } else {
                        hanlerStudyProgress("科目一",
                                "科目二",
                                "科目三",
                                "科目四",
                                "获取驾照", lineColorGray, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
                    }
                } else if (progressList.size() == 4) {
                    if (TextUtils.equals(lastId, "4")) {
                        hanlerStudyProgress("科目一\n已通过",
                                "科目二\n已通过",
                                "科目三\n已通过",
                                "科目四\n已通过",
                                "恭喜\n获得驾照", lineColorGreen, lineColorGreen, lineColorGreen, lineColorGreen, lineColorGreen);
                    } else {
                        hanlerStudyProgress("科目一",
                                "科目二",
                                "科目三",
                                "科目四",
                                "获取驾照", lineColorGray, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
                    }
                }
            } else {
                // An empty list means nothing passed yet: subject one is in study and only the
                // first line is green.
                hanlerStudyProgress("科目一\n学习中",
                        "科目二",
                        "科目三",
                        "科目四",
                        "获取驾照", lineColorGreen, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
            }
        } catch (Exception ex) {
            // Any exception, such as a null details object or list, falls back to the all-gray
            // strip; the car type header may already have been updated before the failure.
            ex.printStackTrace();
            hanlerStudyProgress("科目一",
                    "科目二",
                    "科目三",
                    "科目四",
                    "获取驾照", lineColorGray, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
        }
    }

    @Override
    public void getMyProgressFaild() {
        // Failure shows the neutral state: plain labels and every line gray.
        hanlerStudyProgress("科目一",
                "科目二",
                "科目三",
                "科目四",
                "获取驾照", lineColorGray, lineColorGray, lineColorGray, lineColorGray, lineColorGray);
    }

    @Override
    public void getCoachesSuccess(List<MyCoach> coaches) {
        // The parameter shadows the field, so the field is reached through this; page 1 means a
        // fresh query, so old rows are dropped first.
        if (page == 1) this.coaches.clear();
        this.coaches.addAll(coaches);
        myCoachAdapter.notifyDataSetChanged();
    }

    @Override
    public void reLogin(String errorMessage) {
        showErrorMessage(errorMessage);
        // Shows the message, then hands off to the shared re-login flow.
        ActivityUtils.getInstance().reLogin(context);
    }

    @Override
    public void getEnrollCityCarType(List<EnrollCityCarType.AddressList> addressList, List<EnrollCityCarType.CartypeList> cartypeList, List<EnrollCityCarType.FieldList> fieldList) {
        // Each list gets a leading "全部" entry; for address and car type it carries an empty id, so
        // choosing it sets that filter to an empty string rather than null.
        addresss.clear();
        addresss.add(new EnrollCityCarType.AddressList("", "全部"));
        addresss.addAll(addressList);
        carTypes.clear();
        carTypes.add(new EnrollCityCarType.CartypeList("", "全部"));
        carTypes.addAll(cartypeList);
        // The sex options are fixed display strings, and the chosen string itself is what
        // onSexClick sends as the filter.
        sexList.clear();
        sexList.add("全部");
        sexList.add("男");
        sexList.add("女");
    }

    @Override
    public void getEnrollNewCity(List<CityModdle.CityBean> cityBeans) {

    }

    @Override
    public void getEnrollField(List<FieldModdle.FieldBean> fieldBeans) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_order_coach_title_address:
                showPopupWindow(layoutAddress);
                addressAdapter = new EnrollAddressAdapter(context, addresss);
                popRecyclerView.setAdapter(addressAdapter);
                addressAdapter.setAdressClickLister(this);
                updateDrawableRightArrow(textAddress, R.mipmap.arrow_up);
                updateDrawableRightArrow(textSex, R.mipmap.arrow_down);
                updateDrawableRightArrow(textType, R.mipmap.arrow_down);
                break;
            case R.id.layout_order_coach_title_sex:
                showPopupWindow(layoutSex);
                sexAdapter = new EnrollSexAdapter(context, sexList);
                popRecyclerView.setAdapter(sexAdapter);
                sexAdapter.setSexClickLister(this);
                updateDrawableRightArrow(textAddress, R.mipmap.arrow_down);
                updateDrawableRightArrow(textSex, R.mipmap.arrow_up);
                updateDrawableRightArrow(textType, R.mipmap.arrow_down);
                break;
            case R.id.layout_order_coach_title_type:
                showPopupWindow(layoutType);
                carTypeAdapter = new EnrollCarTypeAdapter(context, carTypes);
                popRecyclerView.setAdapter(carTypeAdapter);
                carTypeAdapter.setCarTypeClickLister(this);
                updateDrawableRightArrow(textAddress, R.mipmap.arrow_down);
                updateDrawableRightArrow(textSex, R.mipmap.arrow_down);
                updateDrawableRightArrow(textType, R.mipmap.arrow_up);
                break;
        }
    }

    /**
     * Builds a fresh content view and PopupWindow on every call, so popRecyclerView and mPopWindow
     * always refer to the latest popup. The width is a third of the screen width, e.g. 1080 px
     * gives 360 px, and the height wraps the list.
     */
    private void showPopupWindow(FrameLayout layout) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.base_recycleview, null);
        //设置popwindow弹出窗体的宽
        int w = ResUtils.getScreenWH()[0] / 3;
        popRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        popRecyclerView.setItemAnimator(new DefaultItemAnimator());
        popRecyclerView.addItemDecoration(new DividerListView(
                context, LinearLayoutManager.VERTICAL, 1, ResUtils.getColor(R.color.colorLineNarrow)));
        popRecyclerView.setLayoutManager(layoutManager);
        mPopWindow = new PopupWindow(contentView, w, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // A background drawable is set together with outside touch so that tapping outside
        // dismisses the popup, which then runs dismissListener.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(layout);
        mPopWindow.setOnDismissListener(dismissListener);
    }

    @Override
    public void onSexClick(String sex) {
        this.sex = sex;
        updateDrawableRightArrow(textSex, R.mipmap.arrow_down);
        mPopWindow.dismiss();
        textSex.setText(sex);
        page = 1;
        mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
    }

    @Override
    public void onAdressClick(EnrollCityCarType.AddressList address) {
        updateDrawableRightArrow(textAddress, R.mipmap.arrow_down);
        mPopWindow.dismiss();
        textAddress.setText(address.getAddressname());
        addressid = address.getAddressid();
        page = 1;
        mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
    }

    @Override
    public void onCarTypeClick(EnrollCityCarType.CartypeList type) {
        updateDrawableRightArrow(textType, R.mipmap.arrow_down);
        mPopWindow.dismiss();
        textType.setText(type.getCartypename());
        cartypeid = type.getCartypeid();
        page = 1;
        mPresenter.getCoaches(context, addressid, sex, cartypeid, page);
    }

    /**
     * 修改drawable
     *
     * @param drawableId
     */
    private void updateDrawableRightArrow(AppCompatTextView text, int drawableId) {
        Drawable rightDrawable = ResUtils.getDrawable(drawableId);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        text.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Runs on every dismissal, whether by a selection or an outside tap, and points all three
     * arrows down again.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            updateDrawableRightArrow(textAddress, R.mipmap.arrow_down);
            updateDrawableRightArrow(textSex, R.mipmap.arrow_down);
            updateDrawableRightArrow(textType, R.mipmap.arrow_down);
        }
    };

    /**
     * Labels and color ids pair by position: label one with line one, and so on to five. The third
     * line is the vertical one in the layout.
     */
    private void hanlerStudyProgress(String status01, String status02, String status03, String status04, String status05
            , int clorId01, int clorId02, int clorId03, int clorId04, int clorId05) {
        textStatus01.setText(status01);
        textStatus02.setText(status02);
        textStatus03.setText(status03);
        textStatus04.setText(status04);
        textStatus05.setText(status05);
        viewLine01.setBackgroundColor(ResUtils.getColor(clorId01));
        viewLine02.setBackgroundColor(ResUtils.getColor(clorId02));
        viewLine03.setBackgroundColor(ResUtils.getColor(clorId03));
        viewLine04.setBackgroundColor(ResUtils.getColor(clorId04));
        viewLine05.setBackgroundColor(ResUtils.getColor(clorId05));
    }
}
