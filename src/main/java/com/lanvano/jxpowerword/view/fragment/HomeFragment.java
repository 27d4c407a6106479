/*
 * Hosts two tabs, homework and plans, by pairing a WorkFragment and a PlanFragment with their
 * titles in a ViewPager bound to a TabLayout. The fragment list and the title list are filled in
 * parallel, so index 0 pairs WorkFragment with "作业" and index 1 pairs PlanFragment with "计划".
 */
package com.lanvano.jxpowerword.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.adapter.radapter.SDViewPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tableLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viePager)
    ViewPager mViewPager;

    private SDViewPagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    List<String> tabNameList = new ArrayList<>();

    public static HomeFragment newInstance() {

        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {

        fragmentList.add(WorkFragment.newInstance());
        fragmentList.add(PlanFragment.newInstance());
        tabNameList.add("作业");
        tabNameList.add("计划");
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new SDViewPagerAdapter(getChildFragmentManager(), fragmentList, tabNameList);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, 2, so neither page is destroyed while the
        // other is shown.
        mViewPager.setOffscreenPageLimit(tabNameList.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
