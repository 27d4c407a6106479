/*
 * Lists the student's plans as a paged, pull-to-refresh list and opens a detail screen when a row
 * is tapped. initData wires the refresh layout and the adapter and requests the first page at
 * once. getData posts the stored credentials, the page number and a page size of 10 to the plan
 * list endpoint. Its success callback replaces or extends the shared list depending on statu, and
 * pageNum advances only when a page brings rows. Requests are tagged with the fragment and
 * cancelled in onDestroy.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.PlanBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.navigation.MyPlanDeatilActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.HistoryPlanAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;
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

public class HAllPlanFragment extends BaseFragment implements OnRefreshListener,OnLoadmoreListener{

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private HistoryPlanAdapter historyPlanAdapter;
    /**
     * Backing list shared by the adapter and the click handler; adapter positions index into it.
     */
    private List<MyPlanBean> list=new ArrayList<>();
    /**
     * Next page to request; starts at 1 and is advanced only after a non-empty page arrives.
     */
    private int pageNum=1;
    /**
     * 1 means the next response replaces the list (refresh) and 2 means it is appended (load
     * more); it stays 2 after a load-more until the next refresh.
     */
    private int statu=1;
    private int starNum=0;

    public static HAllPlanFragment newInstance() {

        return new HAllPlanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completed_plan_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        historyPlanAdapter=new HistoryPlanAdapter(getContext());
        recycleview.setAdapter(historyPlanAdapter);
        historyPlanAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getContext(),MyPlanDeatilActivity.class);
                // The tapped plan is passed to the detail screen as a JSON string under
                // "plan_deatil".
                intent.putExtra("plan_deatil",GsonUtil.GsonString(list.get(position)));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Either callback in getData closes this loading dialog.
        shwoDialog(1,"加载中");
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is left as is, so this asks for the page after the last one that returned rows.
        statu=2;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 with statu 1 makes the next success clear the list before adding
        // rows.
        pageNum=1;
        statu=1;
        getData();
    }

    public void getData(){
        Map<String,String> map=new HashMap<>();
        // Missing preferences fall back to an empty token and to "-1" for the id fields.
        map.put("token", (String) SharedPreferencesUtils.get(getContext(),"token",""));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getContext()));
        map.put("userId", (String) SharedPreferencesUtils.get(getContext(),"userId","-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(getContext(),"classCode","-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(getContext(),"studentNo","-1"));
        map.put("page", pageNum+"");
        map.put("rows", "10");
        new HttpBuilder("api/student/getPlanListInfo",getContext()).
                params(map).
                tag(this).
                success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // finishRefresh runs on every success, while finishLoadmore runs only for
                        // a load-more; the error path ends both.
                        refreshLayout.finishRefresh();
                        if(statu==1){
                            // Clearing the list and pushing it to the adapter before parsing means
                            // a refresh that returns no rows still empties the screen.
                            list.clear();
                            historyPlanAdapter.setItems(list);
                        }else {
                            refreshLayout.finishLoadmore();
                        }
                        PlanBean planBean= GsonUtil.GsonToBean(model,PlanBean.class);
                        // Example: a refresh gets ten rows on page 1, so pageNum becomes 2 and the
                        // next load-more asks for page 2. If page 2 comes back empty, pageNum
                        // stays 2 and the following load-more asks for it again.
                        if(planBean.getRows()!=null&&planBean.getRows().size()>0){
                            pageNum++;
                            list.addAll(planBean.getRows());
                            historyPlanAdapter.setItems(list);
                        }
                        // The empty-state text depends on the whole accumulated list, not just
                        // this page.
                        if(list.size()==0){
                            tvNoData.setVisibility(View.VISIBLE);
                        }else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                }).
                error(new com.lanvano.jxpowerword.net.retrofit.interfaces.
                        Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        CustomToast.showToast(getContext(),msg);
                        dismissDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }).
                post();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests getData tagged with this fragment.
        HttpUtil.cancel(this);
    }
}
