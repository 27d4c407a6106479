/*
 * Paged list of system messages with pull-to-refresh and load-more. getMessageInfo posts the
 * current page number with 10 rows per page. A refresh replaces the adapter's items, while
 * load-more appends to them. The page field is shared by both listener callbacks and the request.
 * The no-data label is updated only when a response brings no rows.
 */
package com.lanvano.jxpowerword.view.activity.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.SystemMessageBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.SystemMessageAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：系统消息
 */
public class SystemMessageActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    SystemMessageAdapter adapter;
    /**
     * One-based page number: refresh resets it to 1 and load-more increments it before requesting.
     */
    int page = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("系统消息");
        adapter = new SystemMessageAdapter(this);
        recycleView.setAdapter(adapter);
        shwoDialog(1, "Loading...");
        // The first load is treated as a refresh, so its rows replace the adapter's contents.
        getMessageInfo(true, false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request, so page 1 becomes a request for page 2. It is not lowered
        // when the result is empty or fails, so the next load-more asks for the page after.
        page++;
        getMessageInfo(false, true);
        // The footer is closed at once, without waiting for the response, so rows can appear after
        // the spinner has gone.
        refreshlayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Hidden up front because a response with rows never touches the label; an empty response
        // shows it again.
        tvNoData.setVisibility(View.GONE);
        getMessageInfo(true, false);
        refreshlayout.finishRefresh();
    }


    /**
     * 获取系统消息
     */
    private void getMessageInfo(final boolean isRefresh, final boolean isLoadMore) {
        new HttpBuilder("api/student/getMsgInfo", context).tag(this)
                .params("version", "1.0.0")
                .params("currentNo", String.valueOf(SharedPreferencesUtils.get(context, "currentNo", "-1")))
                .params("page", String.valueOf(page))
                .params("rows", "10")
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        dismissDialog();
                    }
                }).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                dismissDialog();
                if (code == 200) {
                    SystemMessageBean systemMessageBean = GsonUtil.GsonToBean(model, SystemMessageBean.class);
                    List<SystemMessageBean.RowsBean> rows = systemMessageBean.getRows();
                    // Null or empty rows fall through to the empty branch.
                    if (rows != null && rows.size() > 0) {
                        // Load-more adds rows one at a time after the existing ones; refresh swaps
                        // in the whole list.
                        if (isLoadMore) {
                            for (SystemMessageBean.RowsBean rowsBean : rows) {
                                adapter.addItem(rowsBean);
                            }
                        } else if (isRefresh) {
                            adapter.setItems(rows);
                        }
                    } else {
                        // An empty refresh clears the list, so the count is 0 and the label shows.
                        // An empty load-more keeps the current items; with 20 already loaded, the
                        // count is 20 and the label stays hidden.
                        if (isRefresh) {
                            adapter.setItems(new ArrayList<SystemMessageBean.RowsBean>());
                        }
                        if (adapter.getItemCount() <= 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    CustomToast.showToast(context, message);
                }
            }
        }).post();

    }

}
