/*
 * Shows a three-column grid of course previews for one subject, picked by the "subject" intent
 * extra ("2" or "3"). The same extra sets the title. Each resume asks the presenter for the
 * preview lists. The success callback refills, in place, the two lists the adapter was built on
 * and then notifies it, so the activity and the adapter share those list objects.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.CurriPreviewAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.modle.response.CurriDetail;
import com.zaltevik.coach.modle.response.CurriPreview;
import com.zaltevik.coach.presenter.MyCurriPresenter;
import com.zaltevik.coach.presenter.contract.MyCurriContract;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ResUtils;
import com.zaltevik.coach.view.DividerGridView;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActiviy extends BaseActivity<MyCurriPresenter> implements MyCurriContract.View {
    private RecyclerView recyclerView;
    private CurriPreviewAdapter adapter;
    private Context context;
    private String subject;
    /**
     * The adapter holds this exact list and stringList, so both must be cleared and refilled
     * rather than reassigned, or the grid keeps showing the old objects.
     */
    private List<CurriPreview> subjects = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_subject_list);
        subject = getIntent().getStringExtra("subject");
        // A missing extra, or any value other than "2" or "3", leaves the title unset, and the
        // success callback will add no previews either.
        if (!TextUtils.isEmpty(subject)) {
            if (TextUtils.equals("2", subject)) {
                setTitleCenter("课程选择 科目二");
            } else if (TextUtils.equals("3", subject)) {
                setTitleCenter("课程选择 科目三");
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new CurriPreviewAdapter(context, subjects, stringList);
        // The span count of 3 lays the previews out three per row.
        GridLayoutManager managerSecond = new GridLayoutManager(context, 3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerGridView((int) ResUtils.getDimension(R.dimen.padding10), ResUtils.getColor(R.color.tran)));
        recyclerView.setLayoutManager(managerSecond);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen reloads the
        // lists from the presenter.
        mPresenter.getMyCurriPreviewList(context);
    }

    @Override
    protected MyCurriPresenter onInitLogicImpl() {
        return new MyCurriPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void getMyCurriPreviewSuccess(List<CurriPreview> subjectList_02, List<CurriPreview> subjectList_03, List<String> stringList) {
        // The string list is replaced whatever the subject, while the previews depend on it below.
        this.stringList.clear();
        this.stringList.addAll(stringList);
        subjects.clear();
        if (!TextUtils.isEmpty(subject)) {
            // For example, subject "3" copies only subjectList_03, and subjectList_02 is ignored;
            // with no matching subject, subjects stays empty after the clear above.
            if (TextUtils.equals("2", subject)) {
                subjects.addAll(subjectList_02);
            } else if (TextUtils.equals("3", subject)) {
                subjects.addAll(subjectList_03);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMyCurriDetailSuccess(List<CurriDetail> details) {

    }

    @Override
    public void reLogin(String message) {
        showErrorMessage(message);
        ActivityUtils.getInstance().reLogin(context);
    }
}
