/*
 * Lists the student's plans in a paged list with pull-to-refresh and load-more, and deletes a
 * swiped row through the server. Tapping the right-hand title picture opens
 * LexicalClassificationActivity. initView sets up the list, registers with EventBus and loads page
 * 1. Refresh and load-more both go through getData: statu tells the success callback whether to
 * replace or append rows, and pageNum advances only when a page brings rows. A PlanET event with a
 * true flag, or a successful delete, calls autoRefresh, which comes back through onRefresh.
 * Requests are tagged with this activity so onDestroy can cancel them.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.PlanBean;
import com.lanvano.jxpowerword.bean.event.PlanET;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.MyPlanAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.SwipeItemLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的计划
 * @name MyPlanActivity
 */
public class MyPlanActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener, MyPlanAdapter.DeletePlan {


    /**
     * Next 1-based page to request. onRefresh resets it to 1, and it goes up by one after each
     * page that returns rows.
     */
    private int pageNum = 1;
    /**
     * 1 means the pending request is a refresh whose rows replace the list; 2 means load-more,
     * whose rows are appended. It is set before each getData call and read in its success
     * callback.
     */
    private int statu = 1;

    @BindView(R.id.recycle)
    RecyclerView recycleview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built with this activity as its DeletePlan callback, so a row's delete action comes back
     * through delete().
     */
    MyPlanAdapter myPlanAdapter;

    /**
     * Rows loaded so far across all pages. The positions passed to delete index into this list.
     */
    List<MyPlanBean> list = new ArrayList<>();

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    public int initLayout() {
        return R.layout.activity_my_plan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("我的计划");
        setReightPicture(R.drawable.icon_tjjh);
        setClickRigthPicture(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, LexicalClassificationActivity.class));
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // Lets SwipeItemLayout rows be swiped inside the list.
        recycleview.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        myPlanAdapter = new MyPlanAdapter(context, this);
        recycleview.setAdapter(myPlanAdapter);
        // Paired with the unregister in onDestroy. getRefsh receives PlanET events on the main
        // thread.
        EventBus.getDefault().register(this);
        // Both getData callbacks dismiss this dialog.
        shwoDialog(1, "加载中");
        getData();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the getData and deleteData requests, which are tagged with this activity through
        // tag(this).
        HttpUtil.cancel(this);
    }

    /**
     * 获取用户是否有计划
     */
    public void getData() {
        // Every identifier comes from shared preferences and falls back to "-1" when it is
        // missing.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        // Pages hold 10 rows each. For example, after pages 1 and 2 return rows, pageNum is 3, so
        // the next load-more asks for page 3.
        map.put("page", "" + pageNum);
        map.put("rows", "10");
        map.put("status", "O");

        new HttpBuilder("api/student/getPlanListInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Every success stops the refresh header. The load-more footer is stopped
                        // only on the load-more path below.
                        refreshLayout.finishRefresh();
                        // On refresh, the list is emptied and handed to the adapter before
                        // parsing, so old rows disappear even if page 1 comes back empty.
                        if (statu == 1) {
                            list.clear();
                            myPlanAdapter.setItems(list);
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        PlanBean planBean = GsonUtil.GsonToBean(model, PlanBean.class);
                        // A null or empty page leaves pageNum where it was, so a later load-more
                        // asks for that same page again.
                        if (planBean.getRows() != null && planBean.getRows().size()>0) {
                            pageNum++;
                            list.addAll(planBean.getRows());
                            myPlanAdapter.setItems(list);
                        }
                        // The no-data label shows only when nothing at all is loaded, for example
                        // when a refresh returns no rows.
                        if(list.size()==0){
                            tvNoData.setVisibility(View.VISIBLE);
                        }else {
                            tvNoData.setVisibility(View.GONE);
                        }

                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                        // The error path cannot tell which gesture started the request, so it
                        // stops both indicators and keeps the current rows.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }).post();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is not touched here because it already points past the last page that returned
        // rows.
        statu = 2;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts from page 1. The success callback then replaces the whole list.
        pageNum = 1;
        statu = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefsh(PlanET planET) {
        // Only a true flag reloads the list; a false flag is ignored.
        if (planET.isaBoolean()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void delete(int postion) {
        shwoDialog(1, "删除计划中");
        deleteData(postion);
    }

    public void deleteData(int postion) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        // The plan id is read from list at postion, so postion must be a valid index into list.
        map.put("planId", "" + list.get(postion).getId());

        new HttpBuilder("api/student/delPlanInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // The row is removed at once. autoRefresh then reloads from page 1 so that
                        // list and pageNum match the server again.
                        myPlanAdapter.removeItem(postion);
                        refreshLayout.autoRefresh();
                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // When deletion fails the row stays in place and only the message is
                        // shown.
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                    }
                }).post();
    }
}
