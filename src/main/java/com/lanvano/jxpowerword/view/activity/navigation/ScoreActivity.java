/*
 * Shows the student's point total and a fixed list of four ways to earn points, and opens
 * ScoreDetailActivity when the total is tapped. initView fills the adapter with the four rows,
 * shows a loading dialog and calls getData. getData posts the user's identifiers to the
 * interact-count endpoint and writes the returned count, with a "分" suffix, into the score view.
 * Both callbacks dismiss the dialog. An error only shows its message as a toast, so the score text
 * stays as the layout set it.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.EarnScoreBean;
import com.lanvano.jxpowerword.bean.InteractBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.EarnScoreAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分
 *
 * @name ScoreActivity
 */
public class ScoreActivity extends BaseActivity {


    /**
     * This view both shows the total and acts as the click target for the detail screen.
     */
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    EarnScoreAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_score;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("积分");
        adapter = new EarnScoreAdapter(this);
        // These four rows are fixed in code and are not fetched from the server; each is created
        // with an empty second argument.
        adapter.addItem(new EarnScoreBean("完成读/背单词计划",""));
        adapter.addItem(new EarnScoreBean("按时提交作业",""));
        adapter.addItem(new EarnScoreBean("参与话题讨论",""));
        adapter.addItem(new EarnScoreBean("考勤签到",""));
        recycleView.setAdapter(adapter);
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        shwoDialog(1,"加载数据");
        getData();
    }

    @Override
    public void initListener() {

    }

    /**
     * Bound to the score view through ButterKnife's OnClick; it opens the point history.
     */
    @OnClick(R.id.score)
    public void onViewClicked() {
       Intent intent=new Intent(this,ScoreDetailActivity.class);
        startActivity(intent);
    }


    public void getData() {
        Map<String, String> map = new HashMap<>();
        // Identifiers come from shared preferences, with "-1" when a key is missing.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        new HttpBuilder("api/student/getInteractCount", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        InteractBean interactBean = GsonUtil.GsonToBean(model, InteractBean.class);
                            // A null or empty count is shown as "0分" rather than a bare "分"; a
                            // count of "12" shows as "12分".
                            if(TextUtils.isEmpty(interactBean.getInteractCount())){
                                score.setText("0分");
                            }else {
                                score.setText(interactBean.getInteractCount() + "分");
                            }
                    }
                })
                .error(new Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                    }
                }).post();
    }
}
