/*
 * Shows one study plan, passed in as JSON under the "modify_delete" extra, and lets it be edited
 * and saved. initView parses the bean and decides which fields are editable from the plan type,
 * then fills the fields and copies the status. initListener keeps the status in step with the
 * checkbox and recomputes the per-day word count whenever the days field changes. Modify validates
 * the fields, posts them to the edit endpoint, and on success sends a PlanET(true) event on
 * EventBus and closes the screen.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.event.PlanET;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyPlanActivity extends BaseActivity {
    @BindView(R.id.edt_plan_name)
    EditText edtPlanName;
    @BindView(R.id.tv_plan_type)
    TextView tvPlanType;
    @BindView(R.id.tv_plan_all_num)
    TextView tvPlanAllNum;
    @BindView(R.id.tv_plan_person)
    TextView tvPlanPerson;
    @BindView(R.id.tv_plan_end_time)
    TextView tvPlanEndTime;
    @BindView(R.id.edt_plan_over_dates)
    EditText edtPlanOverDates;
    @BindView(R.id.edt_plan_everyday_word_num)
    TextView edtPlanEverydayWordNum;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.lin_end_time)
    LinearLayout linEndTime;

    /**
     * The status sent on save is "X" when the checkbox is checked and "J" when unchecked. initView
     * overwrites it with the plan's own status, so saving without touching the checkbox keeps that
     * status.
     */
    private String status = "X";
    private MyPlanBean myPlanBean;

    @Override
    public int initLayout() {
        return R.layout.activity_my_plan_modify;
    }

    @Override
    public void initView(Bundle save) {
        showBackButton();
        setTitle("修改计划");
        // The code below reads myPlanBean without a null check, so the "modify_delete" extra must
        // be present and parse to a plan.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify_delete"))) {
            myPlanBean = GsonUtil.GsonToBean(getIntent().getStringExtra("modify_delete"), MyPlanBean.class);
        }
        // A type of "S" makes the name, days and per-day count editable and hides the end-time
        // row. Any other type locks those fields and shows the end time. Both branches show the
        // save button.
        if ("S".equals(myPlanBean.getPlanType())) { //S:用户建,否则老师制定
            tvPlanType.setText("学生计划");
            tvPlanPerson.setText("自己");
            edtPlanName.setEnabled(true);
            edtPlanName.setSelection(0);
            edtPlanOverDates.setEnabled(true);
            edtPlanEverydayWordNum.setEnabled(true);
            btnSave.setVisibility(View.VISIBLE);
            // In both branches the checkbox is hidden when the plan's status is "X", so it can
            // only be seen, and checked, for plans in another state.
            if ("X".equals(myPlanBean.getStatus())){
                checkBox.setVisibility(View.GONE);
            }else {
                checkBox.setVisibility(View.VISIBLE);
            }
            linEndTime.setVisibility(View.GONE);
        } else {
            tvPlanType.setText("老师计划");
            tvPlanPerson.setText("老师");
            edtPlanName.setEnabled(false);
            edtPlanName.setFocusable(false);
            edtPlanOverDates.setEnabled(false);
            edtPlanEverydayWordNum.setEnabled(false);
            if ("X".equals(myPlanBean.getStatus())){
                checkBox.setVisibility(View.GONE);
            }else {
                checkBox.setVisibility(View.VISIBLE);
            }
            btnSave.setVisibility(View.VISIBLE);
            linEndTime.setVisibility(View.VISIBLE);
        }
        edtPlanName.setText(myPlanBean.getPlanName());
        tvPlanAllNum.setText(myPlanBean.getPlanTotal());
        tvPlanEndTime.setText(myPlanBean.getEndedTime());
        edtPlanOverDates.setText(myPlanBean.getPlanDay());
        edtPlanEverydayWordNum.setText(myPlanBean.getPlanDayTotal());
        status = myPlanBean.getStatus();
    }

    @Override
    public void initListener() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = "X";
                } else {
                    status = "J";
                }
            }
        });

        edtPlanOverDates.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The per-day count is derived from the plan total and the typed number of days.
                // For example, a total of 100 and 3 days gives ceil(33.33) = 34. Clearing the days
                // field clears the per-day field too.
                Double data;
                if (!TextUtils.isEmpty(s.toString())) {
                    data = Double.valueOf(s.toString());
                } else {
                    edtPlanEverydayWordNum.setText("");
                    return;
                }
                Double totalNums = Double.valueOf(myPlanBean.getPlanTotal());
                // num is computed before the checks below. With 0 days it becomes Infinity, but
                // that value is never shown because the zero branch sets "0" instead.
                Double num = Math.ceil(totalNums / data.doubleValue());
                // When the days exceed the total, only a toast is shown and the per-day field
                // keeps its previous value.
                if (data.doubleValue() > Double.valueOf(myPlanBean.getPlanTotal())) {
                    CustomToast.showToast(context, "天数不能大于总词汇量");
                }else if (data.doubleValue() == 0 || data.doubleValue() == 0.0 || data.doubleValue() == 0.00){
                    edtPlanEverydayWordNum.setText("0");
                } else {
                    edtPlanEverydayWordNum.setText(String.valueOf(num.intValue()));
                }
            }
        });
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        Modify();
    }

    public void Modify() {
        if (TextUtils.isEmpty(edtPlanName.getText().toString().trim())) {
            CustomToast.showToast(context, "计划名称不能为空");
            return;
        }
        // The per-day field is checked before the days field, so an empty days field usually
        // reports the per-day message first, since the watcher cleared that field too.
        if (TextUtils.isEmpty(edtPlanEverydayWordNum.getText().toString().trim())) {
            CustomToast.showToast(context, "每天词汇量不能为空");
            return;
        }
        if (TextUtils.isEmpty(edtPlanOverDates.getText().toString().trim())) {
            CustomToast.showToast(context, "完成天数不能为空");
            return;
        }else if ("0".equals(edtPlanOverDates.getText().toString().trim()) || "00".equals(edtPlanOverDates.getText().toString().trim()) ){
            CustomToast.showToast(context, "完成天数不能为0");
            return;
        }
        if("0".equals(edtPlanEverydayWordNum.getText().toString().trim()) || "00".equals(edtPlanEverydayWordNum.getText().toString().trim()) ){
            CustomToast.showToast(context, "每天词汇量不能为0");
            return;
        }
        // The days field is parsed as an integer, unlike the watcher's double parse. A plan with a
        // total of 100 and 120 days is rejected, matching the watcher's message.
        int days = Integer.valueOf(edtPlanOverDates.getText().toString().trim()).intValue();
        int allCount = Integer.valueOf(myPlanBean.getPlanTotal()).intValue();
        if (days > allCount) {
            CustomToast.showToast(context, "天数不能大于总词汇量");
            return;
        }

        shwoDialog(1,"更改计划中");
        // Token, version and identity values come from shared preferences with "-1" fallbacks. The
        // plan fields come from the form and the status field.
        Map<String ,String > params = new HashMap<>();
        params.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        params.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        params.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        params.put("planName", edtPlanName.getText().toString().trim());
        params.put("planId", myPlanBean.getId() + "");
        params.put("status", status);
        params.put("planDayTotal", edtPlanEverydayWordNum.getText().toString().trim());
        params.put("planDay", edtPlanOverDates.getText().toString().trim());
        new HttpBuilder("api/student/editPlanInfo",context)
                .params(params)
                .tag(this)
                .success(new Success() {
                    // The success callback does not check code. It always shows the message, posts
                    // PlanET(true) so subscribers can refresh, and finishes the activity.
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        CustomToast.showToast(context, message);
                        EventBus.getDefault().post(new PlanET(true));
                        finish();
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int error ,String data, String msg) {
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                    }
                })
                .post();

    }
}
