/*
 * Lists plans with status "W" as a paged, pull-to-refresh list and loads the first page only when
 * the page first becomes visible. initViews wires the refresh layout, the adapter and a row click
 * that opens the plan detail screen. setUserVisibleHint starts the first getData once, counted by
 * starNum. getData posts the stored credentials, the page number, a page size of 10 and the status
 * field. Its success callback replaces or extends the shared list according to statu, and pageNum
 * advances only on a non-empty page. Requests are tagged with the fragment and cancelled in
 * onDestroy.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.PlanBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.navigation.MyPlanDeatilActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.HistoryPlanAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HOverPlanFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HistoryPlanAdapter historyPlanAdapter;
    /**
     * Backing list for the adapter; click positions index into it.
     */
    private List<MyPlanBean> list = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and moves on only after a page returns rows.
     */
    private int pageNum = 1;
    /**
     * 1 replaces the list on the next success and 2 appends to it; it stays 2 after a load-more
     * until a refresh resets it.
     */
    private int statu = 1;
    /**
     * Counts first-visibility loads; any nonzero value means the initial fetch has already
     * started.
     */
    private int starNum = 0;

    public static HOverPlanFragment newInstance() {

        return new HOverPlanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completed_plan_fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        historyPlanAdapter = new HistoryPlanAdapter(getContext());
        recycleview.setAdapter(historyPlanAdapter);
        historyPlanAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), MyPlanDeatilActivity.class);
                // The tapped plan goes to the detail screen as JSON under "plan_deatil".
                intent.putExtra("plan_deatil", GsonUtil.GsonString(list.get(position)));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    // Load lazily, only the first time the page becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the first time the page is visible starNum is 0, so it becomes 1 and data
        // loads; later visibility changes see 1 and do nothing, which leaves reloads to
        // pull-to-refresh.
        if (isVisibleToUser && starNum == 0) {
            starNum++;
            shwoDialog(1, "加载中");
            getData();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is unchanged, so this requests the page after the last non-empty one.
        statu = 2;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 with statu 1 makes the next success clear the list first.
        pageNum = 1;
        statu = 1;
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // Here a missing token falls back to "-1", while the all-plans list sends an empty string.
        map.put("token", (String) SharedPreferencesUtils.get(getContext(), "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getContext()));
        map.put("userId", (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(getContext(), "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(getContext(), "studentNo", "-1"));
        map.put("page", pageNum + "");
        map.put("rows", "10");
        // Adds the status field "W"; otherwise the request is the same one the all-plans list
        // sends.
        map.put("status", "W");
        new HttpBuilder("api/student/getPlanListInfo", getContext()).
                params(map).
                tag(this).
                success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // finishRefresh runs on every success, and finishLoadmore only when statu
                        // is 2.
                        refreshLayout.finishRefresh();
                        if (statu == 1) {
                            // Emptying the adapter before parsing makes a refresh with no rows
                            // clear the screen.
                            list.clear();
                            historyPlanAdapter.setItems(list);
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        PlanBean planBean = GsonUtil.GsonToBean(model, PlanBean.class);
                        // An empty or null page leaves pageNum alone, so the next load-more asks
                        // for the same page again.
                        if (planBean.getRows() != null && planBean.getRows().size() > 0) {
                            pageNum++;
                            list.addAll(planBean.getRows());
                            historyPlanAdapter.setItems(list);
                        }
                        if (list.size() == 0) {
                            // Visibility of the empty-state text follows the total list size, not
                            // the latest page.
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                }).
                error(new com.lanvano.jxpowerword.net.retrofit.interfaces.
                        Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        CustomToast.showToast(getContext(), msg);
                        dismissDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }).
                post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests getData tagged with this fragment.
        HttpUtil.cancel(this);
    }
}
