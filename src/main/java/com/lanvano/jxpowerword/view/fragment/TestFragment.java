/*
 * Builds a two-tab screen: a ViewPager holding a SpecialPracticeFragment and a
 * TestPracticeFragment, with a TabLayout showing a title for each page.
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

/**
 * 评测界面
 */
public class TestFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_test;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Titles and fragments are added at matching indexes, so index 0 pairs the first title
        // with SpecialPracticeFragment and index 1 pairs the second with TestPracticeFragment.
        ArrayList<String> titleList = new ArrayList<>(2);
        ArrayList<Fragment> fragmentList = new ArrayList<>(2);

        titleList.add(0, "专练");
        fragmentList.add(0, SpecialPracticeFragment.newInstance());
        titleList.add(1, "评测");
        fragmentList.add(1, TestPracticeFragment.newInstance());
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        SDViewPagerAdapter pagerAdapter = new SDViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with only 2 pages keeps both pages alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(titleList.size());
        // Linking the tabs to the pager after the adapter is set lets the TabLayout build one tab
        // per page from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
