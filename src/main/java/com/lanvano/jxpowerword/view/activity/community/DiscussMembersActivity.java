/*
 * Lists the members of one discussion group, fetched from the server and shown in a
 * pull-to-refresh RecyclerView with a member count and an empty-state label. initView reads the
 * group code from the launching intent, sets up the list, shows a progress dialog and starts the
 * first request. A pull-down refresh repeats the same request through getData. Both callbacks
 * close the dialog and end the refresh animation. Requests carry this activity as their tag so
 * that onDestroy can cancel them.
 */
package com.lanvano.jxpowerword.view.activity.community;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.DiscussMemberBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.DiscussMemberAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussMembersActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Group code taken from the intent extra "DiscussCode" and sent as discussCode on every
     * request.
     */
    private String DiscussCode="";
    /**
     * Decides whether a response replaces the list, where 1 clears it first. Only 1 is ever
     * assigned in this class, and load-more is disabled, so each response replaces every row.
     */
    private int statu=1;//1:下拉刷新
    /**
     * Rows handed to the adapter after each successful response. Its size also drives the member
     * count and the empty-state label in both callbacks.
     */
    private List<DiscussMemberBean> list=new ArrayList<>();
    DiscussMemberAdapter adapter;
    @Override
    public int initLayout() {
        return R.layout.activity_discuss_members;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("成员列表");
        DiscussCode=getIntent().getStringExtra("DiscussCode");
        adapter=new DiscussMemberAdapter(this);
        recycleView.setAdapter(adapter);
        recycleView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        shwoDialog(1,"获取成员中");
        getData();
        
    }

    @Override
    public void initListener() {
        // Only pull-down refresh is offered, so the list has no paging and the footer is never
        // triggered.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        statu=1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels, through HttpUtil, the requests that getData tagged with this activity.
        HttpUtil.cancel(this);
    }

    public void getData(){
        Map<String,String> map=new HashMap<>();
        // Each of the four stored values falls back to "-1" when absent. The casts assume these
        // preferences were saved as strings.
        map.put("token",(String) SharedPreferencesUtils.get(context,"token","-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId",(String) SharedPreferencesUtils.get(context,"userId","-1"));
        map.put("classCode",(String) SharedPreferencesUtils.get(context,"classCode","-1"));
        map.put("studentNo",(String) SharedPreferencesUtils.get(context,"studentNo","-1"));
        map.put("discussCode",DiscussCode);
        // Posts the form map to the member-list endpoint. The tag ties the request to the cancel
        // call in onDestroy.
        new HttpBuilder("api/student/getDiscussMemberListInfo",context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        // With statu 1 the old rows are dropped before parsing, so a refresh shows
                        // only the latest server result.
                        if (statu==1){
                            list.clear();
                        }
                        // Fills list from the JSON array in model, then hands it to the adapter.
                        GsonUtil.jsonArrayToList(model,list,DiscussMemberBean.class);
                        adapter.setItems(list);
                        // Example: three parsed members give 小组总数：3人, and the empty label is
                        // hidden because the size is not 0.
                        tvNum.setText("小组总数："+list.size()+"人");
                        if (list.size()==0){
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On failure the rows already shown are kept, and the empty label appears
                        // only if nothing has been loaded yet.
                        CustomToast.showToast(context,msg);
                        dismissDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        if (list.size()==0){
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                })
                .post();
    }
}
