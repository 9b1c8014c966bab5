/*
 * Holds the pages of a ViewPager in a list. addFragment appends a page and notifies the pager, and
 * getItem and getCount read from the same list, so a page's position is its insertion index.
 */
package com.zaltevik.coach.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面按 addFragment 的顺序排列。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 添加一页
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Without this notification the pager would not pick up the new page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
