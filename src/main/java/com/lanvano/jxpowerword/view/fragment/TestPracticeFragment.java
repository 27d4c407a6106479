/*
 * Shows two lists of evaluations fetched from one endpoint, one requested with evaluatingType "S"
 * and one with "C", each in its own collapsible RecyclerView. initViews creates the two adapters
 * and their item click listeners before any data can arrive, because the network callbacks and
 * click handlers all write to or read from those adapters. getData runs on the first visible hint,
 * when the refresh button is tapped and when an "SC" RefreshEvent arrives; each run fires both
 * requests and hides the progress dialog only after both have answered. onDestroyView undoes the
 * EventBus registration made in initViews and cancels the requests tagged with this fragment.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ModelExamBean;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.test.TestGeneralActivity;
import com.lanvano.jxpowerword.view.activity.test.TestModelActivity;
import com.lanvano.jxpowerword.view.activity.test.WordSketchActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.ExamScheduleAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测评界面
 */
public class TestPracticeFragment extends BaseFragment {

    @BindView(R.id.word_sketch)
    TextView wordSketch;
    @BindView(R.id.model_exam_status)
    ImageView modelExamStatus;
    @BindView(R.id.model_exam_list)
    RecyclerView modelExamList;
    @BindView(R.id.general_exam_status)
    ImageView generalExamStatus;
    @BindView(R.id.general_exam_list)
    RecyclerView generalExamList;
    @BindView(R.id.refresh)
    FloatingActionButton refresh;
    /**
     * Created in initViews; the request callbacks, the item click listeners and the
     * expand/collapse handlers all depend on them being non-null.
     */
    ExamScheduleAdapter modelExamAdapter;
    ExamScheduleAdapter generalExamAdapter;
    /**
     * Guards the automatic first load: it only goes from 0 to 1 and is never reset, so later
     * visibility changes never refetch; refreshes go through the button or the event.
     */
    private int count = 0;

    public static TestPracticeFragment newInstance() {
        return new TestPracticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_test_practice;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && count == 0) {
            count++;
            shwoDialog(1, "获取数据");
            getData();
        }
    }

    /**
     * Sends two POST requests to the same endpoint that differ only in evaluatingType; missing
     * preferences fall back to "" for the token and "-1" for the user, student and class ids.
     */
    private void getData() {
        // 模考作业列表
        Map<String, String> params = new HashMap<>();
        //Token
        params.put("token", (String) SharedPreferencesUtils.get(getContext(), "token", ""));
        // 版本号
        params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getContext()));
        //用户id
        params.put("userId", (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
        //学号
        params.put("studentNo", (String) SharedPreferencesUtils.get(getContext(), "studentNo", "-1"));
        //班级Id
        params.put("classCode", (String) SharedPreferencesUtils.get(getContext(), "classCode", "-1"));
        //样卷S、综合C
        params.put("evaluatingType", "S");
        // Shared countdown for the two requests, held in an array because the anonymous callbacks
        // can only capture effectively final locals. Every success or error decrements it, and the
        // dialog closes on the second answer: "S" succeeds (2 to 1, dialog stays), then "C" fails
        // (1 to 0, dialog dismissed and the error toast shown).
        final int[] pending = {2};
        new HttpBuilder("api/student/getEvaluatingList", getContext())
                .params(params)
                .tag(this)
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        if (--pending[0] == 0) dismissDialog();
                        CustomToast.showToast(getContext(), msg);
                    }
                }).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                if (--pending[0] == 0) dismissDialog();
                // The parsed JSON array replaces the "S" list's contents through setItems.
                List<ModelExamBean> modelExamBeans = GsonUtil.jsonArrayToList(model, new ArrayList<ModelExamBean>(), ModelExamBean.class);
                modelExamAdapter.setItems(modelExamBeans);
            }
        })
                .post();
        // The second request differs from the first only in this value, and its result fills the
        // general list instead of the model list.
        params.put("evaluatingType", "C");
        new HttpBuilder("api/student/getEvaluatingList", getContext())
                .params(params)
                .tag(this)
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        if (--pending[0] == 0) dismissDialog();
                        CustomToast.showToast(getContext(), msg);
                    }
                }).success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        if (--pending[0] == 0) dismissDialog();
                        List<ModelExamBean> generalExamBeans = GsonUtil.jsonArrayToList(model, new ArrayList<ModelExamBean>(), ModelExamBean.class);
                        generalExamAdapter.setItems(generalExamBeans);
                    }
                })
                .post();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroyView, so RefreshEvents reach only a
        // fragment whose views exist.
        EventBus.getDefault().register(this);
        modelExamAdapter = new ExamScheduleAdapter(getContext());
        generalExamAdapter = new ExamScheduleAdapter(getContext());
        modelExamList.setAdapter(modelExamAdapter);
        generalExamList.setAdapter(generalExamAdapter);
        modelExamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ModelExamBean modelExamBean = modelExamAdapter.getItem(position);
                boolean isCommit;
                // The score counts as present only if it is non-empty and made of digits: "85"
                // gives isCommit false, while null, "" or "8.5" (the '.' is not a digit) give
                // true.
                if (modelExamBean.getScore() != null && !TextUtils.isEmpty(modelExamBean.getScore()) && TextUtils.isDigitsOnly(modelExamBean.getScore())) {
                    isCommit = false;
                } else {
                    isCommit = true;
                }
                // Model items always open with type "S", matching the evaluatingType they were
                // fetched with.
                TestModelActivity.startIntent(getContext(),
                        modelExamBean.getEvaluatingUrl(),
                        modelExamBean.getEvaluatingCode(),
                        modelExamBean.getEvaluatingName(),
                        "S",
                        isCommit,
                        modelExamBean.getDuration()
                );
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        generalExamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ModelExamBean modelExamBean = generalExamAdapter.getItem(position);
                boolean isCommit;
                // Only an isSubmit of exactly "0" gives false; any other value, including null,
                // gives true.
                if (TextUtils.equals(modelExamBean.getIsSubmit(), "0")) {
                    isCommit = false;
                } else {
                    isCommit = true;
                }
                // Only items whose hidden value is "1" open the activity; every other item,
                // including one with null, shows a toast instead.
                if (TextUtils.equals(modelExamBean.getHidden(), "1")) {
                    TestGeneralActivity.startIntent(getContext(),
                            modelExamBean.getEvaluatingUrl(),
                            modelExamBean.getEvaluatingCode(),
                            modelExamBean.getEvaluatingName(),
                            "C",
                            isCommit,
                            modelExamBean.getDuration()
                    );
                } else {
                    CustomToast.showToast(getContext(), "当前不是考试时间");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @OnClick(R.id.word_sketch)
    public void onWordSketchClicked() {
        WordSketchActivity.startIntent(getContext());
    }

    @OnClick(R.id.model_exam)
    public void onModelExamClicked() {
        // The list toggles only when it has items. The visibility is read again after being set,
        // so the icon follows the new state: visible shows icon_jts and gone shows icon_right.
        if (modelExamAdapter.getItemCount() > 0) {
            modelExamList.setVisibility(modelExamList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            Glide.with(getActivity())
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(modelExamList.getVisibility() == View.VISIBLE ? R.drawable.icon_jts : R.drawable.icon_right)
                    .into(modelExamStatus);
        } else {
            Toast.makeText(getContext(), "暂无模拟考试", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.general_exam)
    public void onGeneralExamClicked() {
        // Same toggle and icon logic as the model list, applied to the general list and its status
        // image.
        if (generalExamAdapter.getItemCount() > 0) {
            generalExamList.setVisibility(generalExamList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            Glide.with(getActivity())
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(generalExamList.getVisibility() == View.VISIBLE ? R.drawable.icon_jts : R.drawable.icon_right)
                    .into(generalExamStatus);
        } else {
            Toast.makeText(getContext(), "暂无综合考试", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.refresh)
    public void onRefreshClicked() {
        // Both lists are cleared before refetching, so a failed request leaves an empty list
        // instead of stale rows.
        shwoDialog(2, "loading...");
        generalExamAdapter.clearItems();
        modelExamAdapter.clearItems();
        getData();
    }


    @Override
    public void onDestroyView() {
        // Cleanup belongs to the view's teardown because both the EventBus registration and the
        // requests are started from view setup and visibility.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels the requests tagged with this fragment in getData.
        HttpUtil.cancel(this);
    }

    /**
     * Delivered on the main thread because the handler changes adapters and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent refreshEvent) {
        // Only events that ask for a refresh and carry type "SC" trigger it; the steps then match
        // onRefreshClicked.
        if (refreshEvent.isRefresh() && TextUtils.equals(refreshEvent.getType(), "SC")) {
            shwoDialog(2, "loading...");
            generalExamAdapter.clearItems();
            modelExamAdapter.clearItems();
            getData();
        }
    }
}
