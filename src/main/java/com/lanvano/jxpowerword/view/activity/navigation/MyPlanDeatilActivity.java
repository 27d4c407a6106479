/*
 * Shows a single plan, parsed from the JSON in the "plan_deatil" intent extra as a MyPlanBean. A
 * plan type of "S" is shown as the student's own plan with the end-time row hidden; any other type
 * is shown as a teacher's plan with that row visible. The remaining fields are copied into their
 * text views, with day and per-day word counts given Chinese unit suffixes.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.view.base.BaseActivity;

public class MyPlanDeatilActivity extends BaseActivity {

    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_type)
    TextView tvPlanType;
    @BindView(R.id.tv_plan_all_num)
    TextView tvPlanAllNum;
    @BindView(R.id.tv_plan_person)
    TextView tvPlanPerson;
    @BindView(R.id.tv_plan_end_time)
    TextView tvPlanEndTime;
    @BindView(R.id.tv_plan_over_time)
    TextView tvPlanOverTime;
    @BindView(R.id.tv_plan_over_dates)
    TextView tvPlanOverDates;
    @BindView(R.id.tv_plan_everyday_word_num)
    TextView tvPlanEverydayWordNum;
    @BindView(R.id.lin_end_time)
    LinearLayout linEndTime;
    private MyPlanBean myPlanBean;

    @Override
    public int initLayout() {
        return R.layout.activity_my_plan_deatils;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("计划详情");

        // The extra is parsed only when it is non-empty. Every line below reads myPlanBean, so the
        // caller must supply this extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("plan_deatil"))) {
            myPlanBean = GsonUtil.GsonToBean(getIntent().getStringExtra("plan_deatil"), MyPlanBean.class);

        }

        tvPlanName.setText(myPlanBean.getPlanName());
        // Writing "S".equals keeps a null type out of trouble; a null type falls to the teacher
        // branch.
        if ("S".equals(myPlanBean.getPlanType())) {
            tvPlanType.setText("学生计划");
            tvPlanPerson.setText("自己");
            linEndTime.setVisibility(View.GONE);
        } else {
            tvPlanType.setText("老师计划");
            tvPlanPerson.setText("老师");
            linEndTime.setVisibility(View.VISIBLE);
        }
        tvPlanAllNum.setText(myPlanBean.getPlanTotal());
        tvPlanEndTime.setText(myPlanBean.getEndedTime());
        tvPlanOverTime.setText(myPlanBean.getUpdateTime());
        // For example, planDay 30 shows as "30天" and planDayTotal 20 shows as "20个".
        tvPlanOverDates.setText(myPlanBean.getPlanDay() + "天");
        tvPlanEverydayWordNum.setText(myPlanBean.getPlanDayTotal() + "个");
    }

    @Override
    public void initListener() {

    }


}
