/*
 * Shows the plan history screen as two swipeable pages, all plans and completed plans, with a tab
 * strip kept in step with the pager.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.adapter.radapter.SDViewPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.fragment.HAllPlanFragment;
import com.lanvano.jxpowerword.view.fragment.HOverPlanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划的历史记录页面，显示全部计划和已经完成的计划
 */
public class CompletedPlanActivity extends BaseActivity {
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viePager)
    ViewPager viePager;
    private SDViewPagerAdapter adapter;
    /**
     * Pages and tab names are paired by index, so both lists must be filled in the same order and
     * stay the same length.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    List<String> tabNameList = new ArrayList<>();


    @Override
    public int initLayout() {
        return R.layout.activity_completed_plan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("历史计划");
        // Fragments are added only here, so each call to initView on a fresh activity starts from
        // empty lists.
        fragmentList.add(HAllPlanFragment.newInstance());
        fragmentList.add(HOverPlanFragment.newInstance());
        tabNameList.add("全部计划");
        tabNameList.add("已完成计划");
        adapter = new SDViewPagerAdapter(getSupportFragmentManager(), fragmentList, tabNameList);
        // After the adapter is set, the tabs are styled and the offscreen limit is set to the tab
        // count (2) so both pages stay built. setupWithViewPager runs last because TabLayout
        // builds its tabs from the pager's adapter.
        viePager.setAdapter(adapter);
        //1.设置tablayout样式MODE_FIXED为内容填满，MODE_SCROLLABLE可滑动
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        //2.设置tablayout字体颜色（未选中颜色, 选中颜色）
        tableLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.light_blue));
        //3.设置下划线颜色
        tableLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.light_blue));
        //设置viewpager预加载界面的数量
        viePager.setOffscreenPageLimit(tabNameList.size());
        //设置tablayout完成初始化
        tableLayout.setupWithViewPager(viePager);

    }

    @Override
    public void initListener() {

    }
}
