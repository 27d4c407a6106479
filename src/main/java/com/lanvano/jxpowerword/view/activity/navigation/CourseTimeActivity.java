/*
 * Lists today's course timetable and lets the student pick one entry to send back to the screen
 * that opened this one. getCourse posts the stored student identifiers with the current date,
 * fills the shared list from the JSON reply and hands it to the adapter. Pull-to-refresh calls
 * getCourse again. Tapping a row returns that course with result code 2 and closes the screen.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.CoureTimeBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.CourseTimeAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTimeActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.recycle_plan)
    RecyclerView recycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private CourseTimeAdapter courseTimeAdapter;
    /**
     * Holds the latest server reply. It is cleared and refilled on each successful load and read
     * by row position when an item is tapped.
     */
    private List<CoureTimeBean> list = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_course_time;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("课程时间表");
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Only pull-down refresh is offered; loading more is turned off because each request
        // fetches the whole day's list.
        refreshLayout.setEnableLoadmore(false);
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        courseTimeAdapter = new CourseTimeAdapter(context);
        recycleview.setAdapter(courseTimeAdapter);
        // The dialog opened here is closed by whichever callback answers the first request.
        shwoDialog(1, "获取课程中");
        getCourse();
    }

    /**
     * Uses courseTimeAdapter, so it depends on initView having already created it.
     */
    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        //设置适配器单击事件
        courseTimeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The bean is cast to Serializable to travel in the Intent, so CoureTimeBean must
                // implement it or the cast throws at runtime. The position indexes list, which
                // holds the rows the adapter was last given.
                intent.putExtra("course_time", (Serializable) list.get(position));
                setResult(2, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Each preference value is cast to String, so those keys must have been stored as strings;
     * missing ones are sent as "-1".
     */
    public void getCourse() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("experCode", (String) SharedPreferencesUtils.get(context, "experCode", "-1"));
        map.put("courseDate", TimeUtil.dateFormat(new Date()));
        new HttpBuilder("api/student/getCourseList", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        //刷新完成调用
                        refreshLayout.finishRefresh();
                        // Clearing first makes a refresh replace the rows instead of appending the
                        // new reply after the old one.
                        list.clear();
                        GsonUtil.jsonArrayToList(model, list, CoureTimeBean.class);
                        courseTimeAdapter.setItems(list);
                        // An empty reply shows the no-data text, and a reply with rows hides it
                        // again.
                        if (list.size() == 0) {
                            //暂无数据
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On error the previous rows stay on screen; only the refresh indicator
                        // and the dialog are closed.
                        refreshLayout.finishRefresh();
                        CustomToast.showToast(context,msg);
                        dismissDialog();
                    }
                })
                .post();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getCourse();
    }
}
