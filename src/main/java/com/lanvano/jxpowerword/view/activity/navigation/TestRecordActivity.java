/*
 * Shows the logged-in student's evaluation records as a list. initView sets up the refresh layout
 * and the RecyclerView with its adapter, then calls getData. getData posts the stored token,
 * version, userId, studentNo and classCode to the evaluating-list endpoint and turns each
 * qualifying returned exam into a TestRecordBean appended to the adapter. Tapping a row opens the
 * result screen for that record. Pull-to-refresh and load-more only close their indicators, so the
 * list is filled once per activity instance.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ModelExamBean;
import com.lanvano.jxpowerword.bean.TestRecordBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.test.TestModelResultActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.TestRecordAdapter;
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

public class TestRecordActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Created in initView; initListener dereferences it, so initListener relies on initView having
     * run first. getData only appends to it and never clears it.
     */
    TestRecordAdapter testRecordAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_test_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        showBackButton();
        setTitle("评测记录");

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));


        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        testRecordAdapter = new TestRecordAdapter(context);
        recyclerView.setAdapter(testRecordAdapter);

        // The only place records are requested, so the list reflects the server state at the time
        // the screen opened.
        getData();
    }

    @Override
    public void initListener() {
        testRecordAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TestRecordBean item = testRecordAdapter.getItem(position);
                // item.getRate() must hold whole-number text, because Long.parseLong throws on
                // null or non-numeric input; the parsed value is then formatted as hours, minutes
                // and seconds for the result screen.
                String hourMinSec = TimeUtil.tmpToHourMinSec(Long.parseLong(item.getRate()));
                TestModelResultActivity.startIntent(context, item.getCode(), item.getCord(), hourMinSec);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        testRecordAdapter.setOnLongClickListener(null);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    private void getData() {
        // The loading dialog opened here is closed by both the error callback and the success
        // callback, whatever the response code.
        shwoDialog(2, "loading...");

        Map<String, String> params = new HashMap<>();
        // Missing preferences fall back to "" for the token and "-1" for the ids, so the request
        // is still sent without a logged-in user.
        params.put("token", (String) SharedPreferencesUtils.get(this, "token", ""));
        params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(this));
        params.put("userId", (String) SharedPreferencesUtils.get(this, "userId", "-1"));
        params.put("studentNo", (String) SharedPreferencesUtils.get(this, "studentNo", "-1"));
        params.put("classCode", (String) SharedPreferencesUtils.get(this, "classCode", "-1"));


        new HttpBuilder("api/student/getEvaluatingList", this)
                .params(params)
                .tag(this)
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                })
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {

                        // Only a 200 response is parsed as a JSON array of ModelExamBean; any
                        // other code just shows the server message.
                        if (200 == code) {
                            List<ModelExamBean> modelExamBeanList = GsonUtil.jsonArrayToList(model, new ArrayList<ModelExamBean>(), ModelExamBean.class);
                            for (ModelExamBean modelExamBean : modelExamBeanList) {
                                // Switching on a String throws NullPointerException if the
                                // evaluating type is null; types other than "C" and "S" are
                                // skipped.
                                switch (modelExamBean.getEvaluatingType()) {
                                    case "C":
                                        // A "C" record is listed only when it has a score and its
                                        // status is "2"; TextUtils.equals tolerates a null status.
                                        if (null != modelExamBean.getScore() && TextUtils.equals("2", modelExamBean.getStatus())) {
                                            // The score is shown with the "分" suffix, so a score
                                            // of 85 is displayed as "85分".
                                            TestRecordBean testRecordBean = new TestRecordBean(modelExamBean.getEvaluatingName(), modelExamBean.getCreateTime(), modelExamBean.getScore() + "分", modelExamBean.getEvaluatingCode(), modelExamBean.getUseDuration());
                                            testRecordBean.setType(modelExamBean.getEvaluatingType());
                                            testRecordAdapter.addItem(testRecordBean);
                                        }
                                        break;
                                    case "S":
                                        // An "S" record needs only a non-null score; its status is
                                        // not checked.
                                        if (null != modelExamBean.getScore()) {
                                            TestRecordBean testRecordBean = new TestRecordBean(modelExamBean.getEvaluatingName(), modelExamBean.getCreateTime(), modelExamBean.getScore() + "分", modelExamBean.getEvaluatingCode(), modelExamBean.getUseDuration());
                                            testRecordBean.setType(modelExamBean.getEvaluatingType());
                                            testRecordAdapter.addItem(testRecordBean);
                                        }
                                        break;

                                }
                            }
                            // The empty-state text is shown only when no record passed the
                            // filters; it is never hidden again because the list is not reloaded.
                            if (testRecordAdapter.getItemCount() <= 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        dismissDialog();
                    }
                })
                .post();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Ends the load-more animation at once without fetching more data.
        refreshlayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the refresh animation at once; the adapter contents stay as they are.
        refreshlayout.finishRefresh();
    }
}
