/*
 * Shows a pull-to-refresh, paged list of the student's work items fetched from getWorkListInfo
 * with submitType 1 and ten rows per page, and opens a screen for the tapped item. The fields page
 * and statu drive every request. Refresh and the EventBus reload reset page to 1 and set statu to
 * 1, so the next success clears the list, while load-more sets statu to 2 so rows are appended.
 * Each successful response advances page, and list backs both the adapter and the click handler's
 * position lookups.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.WorkBean;
import com.lanvano.jxpowerword.bean.WorkMainBean;
import com.lanvano.jxpowerword.bean.event.WorkListET;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.DeliveryWorkAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.dialog.ChooseCourseDialog;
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
 * 纸质作业提交页
 */
public class DeliveryWorkActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Backing list shared by the adapter and the click handler; an adapter position indexes
     * straight into it, so it must only change together with setItems.
     */
    private List<WorkBean> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1. It advances only after a successful response, so a
     * failed request is retried with the same page number.
     */
    private int page = 1;
    private DeliveryWorkAdapter deliveryWorkAdapter;
    private ChooseCourseDialog chooseCourseDialog;
    /**
     * 1 means the next successful response replaces the list (first load or refresh); 2 means it
     * is appended (load more).
     */
    private int statu = 1;
    /**
     * Both flags are recomputed from the tapped row on every click and carry nothing from one
     * click to the next.
     */
    private boolean exShowAnswer = false;
    private boolean exType = true;

    @Override
    public int initLayout() {
        return R.layout.activity_delivery_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("拍照作业");
        // Registered here and unregistered in onDestroy, so ReshList receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        deliveryWorkAdapter = new DeliveryWorkAdapter(context);
        recycleview.setAdapter(deliveryWorkAdapter);
        // The first load runs with page 1 and statu 1; this dialog is closed by whichever callback
        // of getData fires.
        shwoDialog(1, "获取列表中......");
        getData();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        deliveryWorkAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // exShowAnswer is true only when compleStatus is exactly "1", and exType only when
                // isSubmit is exactly "1"; any other value, including null, gives false.
                if ("1".equals(list.get(postion).getCompleStatus())) {
                    exShowAnswer = true;
                } else {
                    exShowAnswer = false;
                }
                if ("1".equals(list.get(postion).getIsSubmit())) {
                    exType = true;
                } else {
                    exType = false;
                }
                // Three outcomes: isSubmit "1" with compleStatus not "1" opens HandWorkActivity;
                // isSubmit not "1" opens ShowHandWorkActivity whatever compleStatus is; both "1"
                // only shows a toast. Both screens get the same workCode and workName extras.
                if (exType && !exShowAnswer) {
                    Intent intent = new Intent(context, HandWorkActivity.class);
                    intent.putExtra("workCode", list.get(postion).getWorkCode());
                    intent.putExtra("workName", list.get(postion).getWorkName());
                    startActivity(intent);
                } else {
                    if (!exType) {
                        Intent intent = new Intent(context, ShowHandWorkActivity.class);
                        intent.putExtra("workCode", list.get(postion).getWorkCode());
                        intent.putExtra("workName", list.get(postion).getWorkName());
                        startActivity(intent);
                    } else
                        CustomToast.showToast(context, "作业已截止");
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is left as is, so this requests the number set by the last success; after the first
        // load page is 2, and a successful load-more leaves it at 3.
        statu = 2;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        statu = 1;
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // Missing preferences fall back to "-1", and the request is still sent with that value in
        // their place.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("page", page + "");
        map.put("rows", "10");
        map.put("submitType", "1");

        // tag(this) links the request to this activity, matching HttpUtil.cancel(this) in
        // onDestroy.
        new HttpBuilder("api/student/getWorkListInfo", context).params(map).tag(this).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                // Both the refresh and the load-more animation are finished, whichever one started
                // this request.
                dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (statu == 1) {
                    list.clear();
                    deliveryWorkAdapter.setItems(list);
                }
                // page advances even when no rows came back, so a later load-more asks for the
                // page after it.
                page++;
                WorkMainBean workMainBean = GsonUtil.GsonToBean(model, WorkMainBean.class);
                // The adapter gets the rows added here; a refresh has already emptied it.
                if (workMainBean.getRows() != null && workMainBean.getRows().size() > 0) {
                    list.addAll(workMainBean.getRows());
                    deliveryWorkAdapter.setItems(list);
                }
                // The empty-data text depends on the whole list, not this response: an empty
                // load-more page keeps earlier rows visible and the text hidden.
                if (list.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                // On failure statu and page stay as they were, so a failed refresh keeps the old
                // rows on screen and the next attempt repeats the same request.
                CustomToast.showToast(context, msg);
                dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (list.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        }).post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops requests that getData tagged with this activity, then stops receiving EventBus
        // events.
        HttpUtil.cancel(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReshList(WorkListET workListET) {
        // Only events whose flag is true and whose type is 2 trigger a reload. autoRefresh starts
        // the refresh animation and calls onRefresh, which sets the same two fields again before
        // getData.
        if (workListET.isaBoolean() && workListET.getType() == 2) {
            statu = 1;
            page = 1;
            refreshLayout.autoRefresh();
        }
    }
}
