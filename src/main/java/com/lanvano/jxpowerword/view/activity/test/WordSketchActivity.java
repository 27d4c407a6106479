/*
 * Lists word categories fetched from api/student/getWordTypeInfo and lets the user pick a unit.
 * getData posts credentials read from shared preferences, parses the reply into LexicalBean groups
 * and hands them to SortAdapter. A child click then opens WordUnitActivity with that course's
 * chapters, or shows a toast when there are none. The request is tagged with the activity and
 * cancelled in onDestroy. The refresh and load-more gestures only end their animations and fetch
 * nothing.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.AddPlanBean;
import com.lanvano.jxpowerword.bean.LexicalBean;
import com.lanvano.jxpowerword.bean.UintBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.SortAdapter;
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

public class WordSketchActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Created in initView; initListener sets its click listener, so initView must run first.
     */
    SortAdapter adapter;

    public static void startIntent(Context context) {
        Intent intent = new Intent(context, WordSketchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_word_sketch;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("词汇分类");
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        adapter = new SortAdapter(this);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Data is fetched once here; nothing else in this class calls getData.
        getData();
    }

    @Override
    public void initListener() {
        adapter.setOnChildItemClickListener(new SortAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(View view, int groupPosition, int childPosition) {
                // The group item is cast to LexicalBean and the child to UintBean, whose course
                // code and name are passed on.
                UintBean uintBean = (UintBean)((LexicalBean)adapter.getItem(groupPosition)).getSubjectTypeList().get(childPosition);
                List<UintBean> subList = ((LexicalBean)adapter.getItem(groupPosition)).getSubjectTypeList();
                List<AddPlanBean> planList = subList.get(childPosition).getCourseChapter();
                if(planList!=null&&planList.size()>0){
                    // The chapters are copied into an ArrayList, the type passed to
                    // WordUnitActivity.startIntent.
                    ArrayList<AddPlanBean> list = new ArrayList<>(planList);
                    WordUnitActivity.startIntent(context,uintBean.getCourseCode(),uintBean.getCourseName(),list);
                }else{
                    Toast.makeText(context, "暂无可选单元", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getData() {
        // The dialog opened here is closed in both the success and the error callback.
        shwoDialog(2, "loading");
        Map<String, String> map = new HashMap<>();
        // Each value falls back to "-1" when nothing is stored; the cast assumes the stored value
        // is a String.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("experCode", (String) SharedPreferencesUtils.get(context, "experCode", "-1"));
        // tag(this) marks the request so that HttpUtil.cancel(this) in onDestroy can find it.
        new HttpBuilder("api/student/getWordTypeInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String info) {
                        dismissDialog();
                        // The model string is parsed as a JSON array; a null or empty result shows
                        // the no-data text and leaves the adapter's earlier items untouched.
                        List<LexicalBean> list = GsonUtil.jsonArrayToList(model, new ArrayList<LexicalBean>(), LexicalBean.class);
                        if (list != null && list.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                            adapter.setItems(list);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On error only the server message is shown; the no-data text keeps its
                        // previous visibility.
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                    }
                })
                .post();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh at once without reloading data.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more ends at once as well; no further page is requested.
        refreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity in getData.
        HttpUtil.cancel(this);
    }
}
