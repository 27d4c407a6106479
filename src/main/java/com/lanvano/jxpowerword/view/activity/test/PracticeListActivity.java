/*
 * Shows a paged list of practice exercise sets for one topic, chosen by an integer intent extra,
 * and lets the user open a set to practise or to see its result. initView maps the extra to a
 * title and a one-letter topic code, wires pull-to-refresh and load-more, and starts the first
 * request. getData sends stored user values with the current page, and its callbacks fill the rows
 * list and the adapter side by side. The page counter is shared by onRefresh, onLoadmore and the
 * error callback, which rolls it back when a request fails. An EventBus subscription triggers a
 * refresh for "practice" events, and onDestroy cancels this activity's requests and unregisters.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.PracticeListBean;
import com.lanvano.jxpowerword.bean.PracticeListItemBean;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.PracticeListAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter items are added in the same order as rows, so a position reported by the adapter
     * listener can index straight into rows.
     */
    PracticeListAdapter adapter;
    /**
     * One-based page number sent with each request; it is changed before a request goes out and
     * restored if that request fails.
     */
    private int page = 1;
    /**
     * Page in use before the last pull-to-refresh, kept so a failed refresh can put the counter
     * back.
     */
    private int pageBeforeRefresh = 1;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;


    /**
     * Raw server rows behind the adapter items; cleared only on a successful refresh and otherwise
     * only appended to.
     */
    List<PracticeListBean.RowsBean> rows = new ArrayList<>();
    private int type;
    private String topicType;

    @Override
    public int initLayout() {
        return R.layout.activity_practice_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        // A missing extra gives 0, which reaches the default branch, so the title is generic and
        // topicType stays null.
        type=getIntent().getIntExtra("TYPE",0);
        switch(type){
            case 1:
                setTitle("听力训练");
                topicType="L";
                break;
            case 2:
                setTitle("单选训练");
                topicType="S";
                break;
            case 3:
                setTitle("多选训练");
                topicType="M";
                break;
            case 4:
                setTitle("判断训练");
                topicType="J";
                break;
            case 5:
                setTitle("选择填空训练");
                topicType="E";
                break;
            case 6:
                setTitle("完形填空训练");
                topicType="G";
                break;
            case 7:
                setTitle("作文训练");
                topicType="C";
                break;
            case 8:
                setTitle("阅读训练");
                topicType="R";
                break;
            case 10:
                setTitle("综合训练");
                topicType="Z";
                break;
            default:
                setTitle("训练");
                break;
        }
        // Paired with the unregister in onDestroy; the refresh method below only receives events
        // while registered.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        adapter = new PracticeListAdapter(this);
        adapter.setOnPracticeListener(new PracticeListAdapter.OnPracticeListener() {
            @Override
            public void onDone(int position) {
                // A finished set opens its result screen with the set's code and name plus this
                // screen's topic code.
                PracticeResultActivity.startIntent(context, rows.get(position).getExercisesCode(), topicType, rows.get(position).getExercisesName());
            }

            @Override
            public void onDo(int position) {
                Intent intent;
                // Uses the same type values as initView to pick the practice screen; unknown types
                // fall back to the listening screen.
                switch(type){
                    case 1:
                        intent = new Intent(context, PracticeListenActivity.class);
                        break;
                    case 2:
                        intent = new Intent(context, PracticeSingleActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, PracticeMultiActivity.class);
                        break;
                    case 4:
                        intent = new Intent(context, PracticeJudgeActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, PracticeWordChooseActivity.class);
                        break;
                    case 6:
                        intent = new Intent(context, PracticeWordFillActivity.class);
                        break;
                    case 7:
                        intent = new Intent(context, PracticeWriteActivity.class);
                        break;
                    case 8:
                        intent = new Intent(context, PracticeReadEssayActivity.class);
                        break;
                    case 10:
                        intent = new Intent(context, PracticeGeneralActivity.class);
                        break;
                    default:
                        intent = new Intent(context, PracticeListenActivity.class);
                        break;
                }
                intent.putExtra("code", rows.get(position).getExercisesCode());
                intent.putExtra("name", rows.get(position).getExercisesName());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        shwoDialog(1, "loading...");
        // First load passes neither flag, so on success no refresh or load-more animation is
        // finished; only the dialog is dismissed.
        getData(false, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initListener() {

    }

    /**
     * refresh means page has been reset to 1 and the list must be replaced; loadMore means page
     * was just incremented. Missing stored ids are sent as "-1" and a missing token as an empty
     * string.
     */
    private void getData(final boolean refresh, final boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SharedPreferencesUtils.get(this, "token", ""));
        params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(this));
        params.put("userId", (String) SharedPreferencesUtils.get(this, "userId", "-1"));
        params.put("studentNo", (String) SharedPreferencesUtils.get(this, "studentNo", "-1"));
        params.put("classCode", (String) SharedPreferencesUtils.get(this, "classCode", "-1"));
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        params.put("topicType", topicType);
        new HttpBuilder("api/student/getExercisesTopicListInfo", getApplicationContext())
                .tag(this)
                .params(params)
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        CustomToast.showToast(getApplicationContext(), msg);
                        dismissDialog();
                        // Rollback example: on page 3 a refresh saves 3 and sets 1, so a failure
                        // returns to 3; a load-more from 3 sends page 4 and a failure decrements
                        // it back to 3.
                        if (refresh) {
                            page = pageBeforeRefresh;
                        }
                        if (loadMore) {
                            page--;
                        }
                        // Both animations are finished whichever kind of request failed, so
                        // neither spinner is left running.
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                    }
                })
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // Any other code leaves the list unchanged, but the empty view and the
                        // dialog are still updated below.
                        if (code == 200) {
                            PracticeListBean practiceListBean = GsonUtil.GsonToBean(model, PracticeListBean.class);
                            // Clearing both lists together keeps adapter positions in step with
                            // rows when page 1 replaces the old content.
                            if (refresh) {
                                adapter.clearItems();
                                rows.clear();
                            }
                            rows.addAll(practiceListBean.getRows());
                            if (rows != null && rows.size() > 0) {
                                for (PracticeListBean.RowsBean rowsBean : practiceListBean.getRows()) {
                                    // A status of "1" marks the set as done, which leads the
                                    // adapter to report onDone rather than onDo.
                                    adapter.addItem(new PracticeListItemBean(rowsBean.getExercisesName(), rowsBean.getExerciseStatus().equals("1") ? true : false));
                                }
                            }
                        }
                        // Checks the adapter rather than this response, so an empty later page
                        // does not hide rows already shown.
                        if (adapter.getItemCount() <= 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                        dismissDialog();
                        if (loadMore) {
                            smartRefreshLayout.finishLoadmore();
                        }
                        if (refresh) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                })
                .post();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Saves the current page so that the error callback can restore it if this refresh fails.
        pageBeforeRefresh = page;
        page = 1;
        getData(true, false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request is sent; the error callback decrements it again if the
        // request fails.
        page++;
        getData(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests were tagged with this activity in getData, so any still pending are cancelled
        // here and their callbacks do not touch destroyed views.
        HttpUtil.cancel(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Only refresh events of type "practice" count; autoRefresh starts the layout's refresh,
        // which reaches onRefresh through the listener set in initView.
        if (event.isRefresh() && event.getType().equals("practice")) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
