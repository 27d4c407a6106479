/*
 * Shows a plan's words in three tabs: all words, new words and words not yet read aloud. Each tab
 * is a fragment built from the same plan JSON. The plan comes from the "pronounc_word" extra when
 * present; otherwise getData fetches the student's plan list and passes the first plan, turned
 * back into JSON, to init. init appends to fragmentList and tabNameList, so each call adds three
 * more pages.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.PlanBean;
import com.lanvano.jxpowerword.bean.event.WordET;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.SDViewPagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.fragment.AllWordFragment;
import com.lanvano.jxpowerword.view.fragment.NewWordFragment;
import com.lanvano.jxpowerword.view.fragment.NoReadWordFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WordListActivity extends BaseActivity {
    @BindView(R.id.tableLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viePager)
    ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    List<String> tabNameList = new ArrayList<>();
    private SDViewPagerAdapter adapter;


    @Override
    public int initLayout() {
        return R.layout.activity_word_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("单词列表");
        // With no plan JSON in the intent, the plan is loaded from the server first, and init runs
        // in getData's success callback.
        if (TextUtils.isEmpty(getIntent().getStringExtra("pronounc_word"))) {
            getData();
        } else {
            init(getIntent().getStringExtra("pronounc_word"));
        }
    }

    @Override
    public void initListener() {

    }

    public void init(String plan) {
        // Fragments and tab names are added in matching order: all, new, not read.
        fragmentList.add(AllWordFragment.newInstance(plan));
        fragmentList.add(NewWordFragment.newInstance(plan));
        fragmentList.add(NoReadWordFragment.newInstance(plan));

        tabNameList.add("全部");
        tabNameList.add("新词");
        tabNameList.add("未朗读");
        adapter = new SDViewPagerAdapter(getSupportFragmentManager(), fragmentList, tabNameList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.light_blue));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.light_blue));

        // The limit equals the tab count (3), so every page stays alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(tabNameList.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // Every tab selection posts the same WordET(0, true) event, whichever tab was chosen.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new WordET(0, true));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The object given to cancel is the same one getData passes to tag(this).
        HttpUtil.cancel(WordListActivity.this);
    }

    /**
     * Asks for page 1 with 10 rows and status "X"; only the first returned row is used.
     */
    public void getData() {
        shwoDialog(1, "加载");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("page", "1");
        map.put("rows", "10");
        map.put("status", "X");
        new HttpBuilder("api/student/getPlanListInfo", context).params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        PlanBean planBean = GsonUtil.GsonToBean(model, PlanBean.class);
                        // A null or empty row list hides the tabs, shows the no-data label and
                        // toast, and closes the screen.
                        if (planBean.getRows() == null || planBean.getRows().size() <= 0) {
                            mTabLayout.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                            CustomToast.showToast(context, "当前没有计划，请添加计划");
                            finish();
                        } else {
                            // The first plan is turned back into JSON, so init gets the same
                            // string form as the intent-extra path.
                            init(GsonUtil.GsonString(planBean.getRows().get(0)));
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On error the message is shown as a toast and the screen closes, because
                        // there is no plan to display.
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                        finish();
                    }
                }).post();
    }
}
