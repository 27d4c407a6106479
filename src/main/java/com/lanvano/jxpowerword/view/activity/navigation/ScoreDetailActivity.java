/*
 * Shows the student's point history as a paged list with pull-to-refresh and load-more. Both
 * gestures go through getData. onRefresh resets pageNum to 1 and sets statu to 1, so the success
 * callback clears the list before adding rows. onLoadmore sets statu to 2, so rows are appended
 * instead. Each page asks for 15 rows. The first page is loaded from initView behind a loading
 * dialog, which either callback dismisses.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ScoreDetailBean;
import com.lanvano.jxpowerword.bean.ScoreMainDetailBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.ScoreDetailAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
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

public class ScoreDetailActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    /**
     * Next 1-based page to request. It is reset by onRefresh and goes up by one after each page
     * that returns rows.
     */
    private int pageNum = 1;
    /**
     * 1 means the pending request replaces the list (refresh); 2 means it appends to it
     * (load-more).
     */
    private int statu = 1;
    /**
     * Rows gathered across pages. The whole list is handed back to the adapter after each change.
     */
    private List<ScoreDetailBean> list = new ArrayList<>();
    ScoreDetailAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public int initLayout() {
        return R.layout.activity_score_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("积分明细");
        // The header and footer are the indicators that finishRefresh and finishLoadmore stop.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        adapter = new ScoreDetailAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        shwoDialog(1, "加载中");
        getData();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is left as is, so the request asks for the page after the last one that returned
        // rows.
        statu = 2;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        statu = 1;
        // Starting again at page 1 together with statu 1 makes the response replace every loaded
        // row.
        pageNum = 1;
        getData();
    }

    /**
     * 获取积分明细
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("page", "" + pageNum);
        // With 15 rows per page, after pages 1 and 2 return rows, pageNum is 3 and the next
        // load-more asks for page 3.
        map.put("rows", "15");

        new HttpBuilder("api/student/getStudentIntegralInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // On refresh, the list is cleared and pushed to the adapter before
                        // parsing, so stale rows vanish even if the new page is empty.
                        if (statu == 1) {
                            smartRefreshLayout.finishRefresh();
                            list.clear();
                            adapter.setItems(list);
                        } else {
                            smartRefreshLayout.finishLoadmore();
                        }
                        ScoreMainDetailBean scoreMainDetailBean = GsonUtil.GsonToBean(model, ScoreMainDetailBean.class);
                        // An empty or null page leaves pageNum unchanged, so the next load more
                        // requests the same page again.
                        if (scoreMainDetailBean.getRows() != null && scoreMainDetailBean.getRows().size() > 0) {
                            pageNum++;
                            list.addAll(scoreMainDetailBean.getRows());
                            adapter.setItems(list);
                        }
                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // The error path does not know which gesture was running, so it stops both
                        // indicators and leaves the list unchanged.
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();

                    }
                }).post();
    }
}
