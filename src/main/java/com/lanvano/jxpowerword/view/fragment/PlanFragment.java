/*
 * Fetches the student's plan list from the server, shows the first row's name, schedule and read
 * progress, and opens the word list or pronunciation training with that plan. On success, getData
 * stores the first row in myPlanBean, which showProgress and the click handler both read; a null
 * myPlanBean means there is no plan. Progress is counted locally from READ_WORD_TABLE rows for
 * this user and plan. EventBus events either refetch the plan or recount the progress. When the
 * view is destroyed, the fragment unregisters and cancels its request.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.PlanBean;
import com.lanvano.jxpowerword.bean.event.PlanET;
import com.lanvano.jxpowerword.dao.ReadWordTableDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.home.PronounceTrainActivity;
import com.lanvano.jxpowerword.view.activity.home.WordListActivity;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划：the student's current plan (the first switched-on one), its progress, and the ways into its
 * word list and pronunciation training.
 */
public class PlanFragment extends BaseFragment {
    @BindView(R.id.lin_plan)
    LinearLayout linPlan;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_info)
    TextView tvPlanInfo;
    @BindView(R.id.plan_progress)
    ProgressBar planProgress;
    @BindView(R.id.tv_plan_progress)
    TextView tvPlanProgress;
    @BindView(R.id.tv_plan_no_data)
    TextView tvNoData;

    /**
     * Set only by getData's success callback: the first returned row, or null when no rows came
     * back.
     */
    private MyPlanBean myPlanBean;

    public static PlanFragment newInstance() {
        return new PlanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plan;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Every stored value missing from SharedPreferences is sent as "-1". The request asks for page
     * 1 with 10 rows, but only the first row is used.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(getContext(), "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getContext()));
        map.put("userId", (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(getContext(), "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(getContext(), "studentNo", "-1"));
        map.put("page", "1");
        map.put("rows", "10");
        map.put("status", "X");
        // The request is tagged with this fragment, the same object passed to HttpUtil.cancel in
        // onDestroyView.
        new HttpBuilder("api/student/getPlanListInfo", getContext()).params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // A response can arrive after onDestroyView has unbound the views; a null
                        // linPlan means there is nothing left to update.
                        if (linPlan == null) {
                            return;
                        }
                        PlanBean planBean = GsonUtil.GsonToBean(model, PlanBean.class);
                        if (planBean.getRows() == null || planBean.getRows().size() <= 0) {
                            myPlanBean = null;
                            linPlan.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            myPlanBean = planBean.getRows().get(0);
                            linPlan.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            tvPlanName.setText(myPlanBean.getPlanName());
                            // E.g. planDay 30 and planDayTotal 20 show as "30天，每天20个单词".
                            tvPlanInfo.setText(myPlanBean.getPlanDay() + "天，每天" + myPlanBean.getPlanDayTotal() + "个单词");
                            showProgress();
                        }
                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // getContext is null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getContext() != null) {
                            CustomToast.showToast(getContext(), msg);
                        }
                    }
                }).post();
    }

    /**
     * The words read aloud in this plan, of the plan's total, as pronunciation training counts them.
     */
    private void showProgress() {
        // Counts the READ_WORD_TABLE rows that match both this user and this plan id, the same
        // rows NoReadWordFragment uses to exclude words.
        long read = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder()
                .where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")))
                .where(ReadWordTableDao.Properties.PlanId.eq(myPlanBean.getId() + ""))
                .count();
        // planTotal is parsed to set the bar's maximum, and the read count is the progress, e.g.
        // 37 read of "200" gives max 200, progress 37 and the text "已朗读 37 / 200".
        planProgress.setMax(Integer.valueOf(myPlanBean.getPlanTotal()));
        planProgress.setProgress((int) read);
        tvPlanProgress.setText("已朗读 " + read + " / " + myPlanBean.getPlanTotal());
    }

    @OnClick({R.id.btn_word_list, R.id.btn_pronounce})
    public void onViewClicked(View view) {
        // Without a loaded plan, both buttons do nothing.
        if (myPlanBean == null) {
            return;
        }
        // One handler serves both buttons: the view id picks the target screen, and either screen
        // receives the plan as JSON under "pronounc_word".
        Intent intent = new Intent(getContext(), view.getId() == R.id.btn_word_list ? WordListActivity.class : PronounceTrainActivity.class);
        intent.putExtra("pronounc_word", GsonUtil.GsonString(myPlanBean));
        startActivity(intent);
    }

    /**
     * A plan made, changed or trained elsewhere (PlanET): fetch the current plan again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPlan(PlanET planET) {
        // Only events whose flag is true trigger a refetch.
        if (planET.isaBoolean()) {
            getData();
        }
    }

    /**
     * Pronunciation training posts "update_plan" after each recording: count the read words again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlan(String event) {
        // Any String posted on the bus reaches this method. It acts only on "update_plan", and
        // only while a plan is loaded and the views are still bound.
        if ("update_plan".equals(event) && myPlanBean != null && linPlan != null) {
            showProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering here matches the registration in initViews, and the cancel is given the
        // same tag the request was built with.
        HttpUtil.cancel(this);
    }
}
