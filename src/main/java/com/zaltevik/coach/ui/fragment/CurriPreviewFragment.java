/*
 * Shows two three-column grids of curriculum previews, each with its own list and adapter. Both
 * grids are filled by a single MyCurriPresenter request, sent once both are set up. The two
 * adapters share stringList, so the success callback refreshes it before notifying either grid.
 * Every list is cleared and refilled in place because the adapters hold it by reference.
 */
package com.zaltevik.coach.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.CurriPreviewAdapter;
import com.zaltevik.coach.base.BaseFragment;
import com.zaltevik.coach.modle.response.CurriDetail;
import com.zaltevik.coach.modle.response.CurriPreview;
import com.zaltevik.coach.presenter.MyCurriPresenter;
import com.zaltevik.coach.presenter.contract.MyCurriContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerGridView;

import java.util.ArrayList;
import java.util.List;

public class CurriPreviewFragment extends BaseFragment<MyCurriPresenter> implements MyCurriContract.View {
    private List<CurriPreview> subjectList02 = new ArrayList<>();
    private List<CurriPreview> subjectList03 = new ArrayList<>();
    /**
     * Shared by both adapters, so one refill reaches both grids.
     */
    private List<String> stringList = new ArrayList<>();

    private CurriPreviewAdapter previewAdapter02;
    private CurriPreviewAdapter previewAdapter03;
    private RecyclerView recyclerViewSecond;
    private RecyclerView recyclerViewThird;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_curriculum_preview;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerViewSecond = rootView.findViewById(R.id.recyclerView_activity_my_curriculum_second);
        recyclerViewThird = rootView.findViewById(R.id.recyclerView_activity_my_curriculum_third);
    }

    @Override
    protected void onLoadData2Remote() {
        previewAdapter02 = new CurriPreviewAdapter(mContext, subjectList02, stringList);
        GridLayoutManager managerSecond = new GridLayoutManager(mContext, 3);
        recyclerViewSecond.setItemAnimator(new DefaultItemAnimator());
        // Adds a padding10-sized gap between cells, drawn in the white text colour.
        recyclerViewSecond.addItemDecoration(new DividerGridView((int) ResUtils.getDimension(R.dimen.padding10), ResUtils.getColor(R.color.textColor_white)));
        recyclerViewSecond.setLayoutManager(managerSecond);
        // Nested scrolling is off on both grids, so they move with the surrounding layout instead
        // of scrolling on their own.
        recyclerViewSecond.setNestedScrollingEnabled(false);
        recyclerViewSecond.setAdapter(previewAdapter02);


        previewAdapter03 = new CurriPreviewAdapter(mContext, subjectList03, stringList);
        GridLayoutManager managerThird = new GridLayoutManager(mContext, 3);
        recyclerViewThird.setItemAnimator(new DefaultItemAnimator());
        recyclerViewThird.addItemDecoration(new DividerGridView((int) ResUtils.getDimension(R.dimen.padding10), ResUtils.getColor(R.color.textColor_white)));
        recyclerViewThird.setLayoutManager(managerThird);
        recyclerViewThird.setNestedScrollingEnabled(false);
        recyclerViewThird.setAdapter(previewAdapter03);
        // The request goes out only after both adapters exist, because the success callback
        // notifies both of them.
        mPresenter.getMyCurriPreviewList(mContext);
    }

    @Override
    protected MyCurriPresenter onInitLogicImpl() {
        return new MyCurriPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getMyCurriPreviewSuccess(List<CurriPreview> subjectList02, List<CurriPreview> subjectList03, List<String> stringList) {
        // stringList is refilled first, so both adapters already see the new strings when they are
        // notified below. An empty response list clears its grid.
        this.stringList.clear();
        this.stringList.addAll(stringList);

        this.subjectList02.clear();
        this.subjectList02.addAll(subjectList02);
        previewAdapter02.notifyDataSetChanged();

        this.subjectList03.clear();
        this.subjectList03.addAll(subjectList03);
        previewAdapter03.notifyDataSetChanged();
    }

    @Override
    public void getMyCurriDetailSuccess(List<CurriDetail> details) {
    }

    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(mContext);
    }
}
