/*
 * Lists the word categories from the server; each category lists its courses, and choosing a
 * course opens plan setup. getData runs once from initView and shows a loading dialog. The
 * server's JSON array is parsed into beans, and then either the list or a "no data" text is shown.
 * onDestroy cancels requests that carry this activity as their tag.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.LexicalBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.LexicalAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 词汇分类：每类下列出课程，点课程进入制定计划
 */
public class LexicalClassificationActivity extends BaseActivity {

    /**
     * Shows the categories once the server list arrives; a new adapter is set on each successful
     * load.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Made visible when the server returns no categories, and hidden otherwise.
     */
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    public int initLayout() {
        return R.layout.activity_lexical_classifcation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("词汇分类");
        // A vertical linear layout; the adapter is only attached later, in the success callback.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    @Override
    public void initListener() {

    }

    private void getData() {
        // The loading dialog is dismissed in both the success and the error callback.
        shwoDialog(2, "加载中");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        // userId, studentNo and experCode each fall back to "-1" when they were never stored.
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("experCode", (String) SharedPreferencesUtils.get(context, "experCode", "-1"));
        // The request is tagged with this activity so that onDestroy can cancel it.
        new HttpBuilder("api/student/getWordTypeInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String info) {
                        dismissDialog();
                        // Empty data returns the new empty list, which shows the "no data" text;
                        // data that is not an array throws here.
                        List<LexicalBean> list = GsonUtil.jsonArrayToList(model, new ArrayList<LexicalBean>(), LexicalBean.class);
                        // jsonArrayToList always returns the list it was given, so the null check
                        // never fails; only the size decides.
                        if (list != null && list.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                            recycleView.setAdapter(new LexicalAdapter(context, list));
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // Shows the server's message as a toast; the list keeps whatever it showed
                        // before.
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                    }
                })
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with the same tag that getData passed, so callbacks do not run on this finished
        // screen's views.
        HttpUtil.cancel(this);
    }
}
