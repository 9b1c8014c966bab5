/*
 * Hosts the user's course screen: a tab strip over a pager whose adapter holds a single
 * CurriDetailFragment. It runs without a presenter, so onInitLogicImpl returns null, and setTitle
 * reads the static title that jumpTo stored.
 */
package com.zaltevik.coach.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.FragmentAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.ui.fragment.CurriDetailFragment;
import com.zaltevik.coach.utils.ActivityUtils;

/**
 * <p>名称: 我的课程</p>
 */
public class MyCurriculumActivity extends BaseActivity {
    private Context context;
    /**
     * Static and shared by all instances; the latest jumpTo call decides the title.
     */
    private static String titleName;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void jumpTo(Context context, String names) {
        Intent intent = new Intent(context, MyCurriculumActivity.class);
        context.startActivity(intent);
        titleName = names;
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
        setContentView(R.layout.activity_my_curriculum);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_curriculum);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // The tabs are built from the pager's adapter, so setupViewPager has to run first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages are managed through the support fragment manager.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new CurriDetailFragment());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void reLogin(String message) {
        // The message is not shown here; only the shared re-login helper runs.
        ActivityUtils.getInstance().reLogin(context);
    }
}
