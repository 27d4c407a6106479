/*
 * Shows a paged list of discussion topics with pull-to-refresh and load-more, and opens a tapped
 * topic in TopicDiscussActivity using a URL built from the item and stored preferences. The first
 * load starts when the fragment first becomes visible. onRefresh and onLoadmore set statu and page
 * and call getData. getData posts the request; its success callback clears or appends to the
 * shared list according to statu, and advances page only when rows arrive. onDestroy cancels
 * requests tagged with this fragment.
 */
package com.lanvano.jxpowerword.view.fragment;

import com.lanvano.jxpowerword.config.ApiConfig;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.TopicDiscussionBean;
import com.lanvano.jxpowerword.bean.TopicDiscussionMainBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.community.TopicDiscussActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.TopicDiscussionAdapter;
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

/**
 * @description:社区
 */
public class CommunityFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TopicDiscussionAdapter adapter;
    private List<TopicDiscussionBean> list = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, is reset by a refresh, and grows only after a
     * response that contains rows.
     */
    private int page = 1;
    private int statu = 1;//1 刷新 2加载更多
    /**
     * Guards the first load. It moves from 1 to 2 on the first visible call, so later visibility
     * changes do not reload.
     */
    private int countNum = 1;
    /**
     * Rebuilt from scratch on each item click.
     */
    private String urlParm = "";
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CommunityFragment.
     */
    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_community;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        //recycleView
        adapter = new TopicDiscussionAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                urlParm="";
                // Joins the server base, the item's path, and query values for id, discussCode,
                // currentNo and currentType. The last two default to an empty string when not
                // stored.
                urlParm = ApiConfig.server("http://203.0.113.1:8089") + list.get(position).getUrl()
                        + "?id=" + list.get(position).getId()
                        + "&discussCode=" + list.get(position).getDiscussCode()+"&currentNo="+SharedPreferencesUtils.get(getContext(), "currentNo", "")+
                        "&currentType="+SharedPreferencesUtils.get(getContext(), "currentType", "");
                if (!TextUtils.isEmpty(urlParm)) {
                    Intent intent = new Intent(getContext(), TopicDiscussActivity.class);
                    intent.putExtra("url", urlParm);
                    intent.putExtra("DiscussCode",list.get(position).getDiscussCode());
                    intent.putExtra("title", list.get(position).getDiscussName());
                    startActivity(intent);
                } else {
                    CustomToast.showToast(getContext(), "话题路径为空");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //例如在第一个fragment中，setUserVisibleHint 会比 onCreateView()早一些调用所以很危险。
        if (isVisibleToUser && countNum == 1) {
            // Bumped before loading, so only the first call with isVisibleToUser true triggers a
            // load.
            countNum++;
            statu = 1;
            page = 1;
            shwoDialog(1, "获取话题中");
            getData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        statu = 1;
        // A refresh restarts at page 1, and statu 1 makes the success callback replace the list
        // rather than append to it.
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refresh) {
        // page is left as is, because the last successful non-empty load already advanced it to
        // the next unseen page.
        statu = 2;
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", (String) SharedPreferencesUtils.get(getContext(), "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getContext()));
        map.put("userId", (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(getContext(), "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(getContext(), "studentNo", "-1"));
        map.put("page", "" + page);
        // Ten rows are requested per page.
        map.put("rows", 10 + "");//接口数据支持显示数据的条数可在此设置
        new HttpBuilder("api/student/getDiscussListInfo", getContext())
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        // The old items are cleared only once a refresh response arrives, so they
                        // stay on screen while the refresh is loading.
                        if (statu == 1) {
                            list.clear();
                            adapter.setItems(list);
                        }
                        TopicDiscussionMainBean workMainBean = GsonUtil.GsonToBean(model, TopicDiscussionMainBean.class);
                        if (workMainBean.getRows() != null && workMainBean.getRows().size() > 0) {
                            // Example: a refresh returns 10 rows and page becomes 2. A load-more
                            // returns 4 rows and page becomes 3. A load-more that returns none
                            // leaves page at 3, so the next load-more asks for page 3 again.
                            page++;
                            list.addAll(workMainBean.getRows());
                            adapter.setItems(list);
                        }
                        if (list.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On error the list is kept, so items loaded earlier stay visible. Both
                        // refresh indicators are still finished.
                        CustomToast.showToast(getContext(), msg);
                        dismissDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (list.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                })
                .post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged in getData, so its callbacks do not run after the
        // fragment is destroyed.
        HttpUtil.cancel(this);
    }
}
