/*
 * Shows the user's check-in records for a chosen day. Each calendar pick fetches that date's
 * records from the server and hands them to the list adapter. initView sets up the RecyclerView
 * and loads today's records, and initListener sets the date label to today and turns each calendar
 * pick into a year-MM-DD string for getData.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.SingBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.SignAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到记录
 */
public class SignedRecordActivity extends BaseActivity {


    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;

    private SignAdapter signAdapter;
    /**
     * Zero-padded month and day of the latest calendar pick, rebuilt on every selection.
     */
    String MM = "";
    String DD = "";
    private List<SingBean> list = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_signed_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("签到记录");

        recycleview.setLayoutManager(new LinearLayoutManager(this));
        signAdapter = new SignAdapter(this);
        recycleview.setAdapter(signAdapter);
        // Keeps the list from taking focus inside the NestedScrollView, and scrollTo(0, 0) below
        // starts the page at the top.
        recycleview.setFocusable(false);

        scrollView.scrollTo(0, 0);
        getData(TimeUtil.dateFormat(new Date()));
    }


    @Override
    public void initListener() {
        tvDate.setText(TimeUtil.timeFormat(new Date(), "yyyy年MM月dd日"));

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based, so 1 is added. For example, month 2 and day
                // 5 become MM "03" and DD "05", and the request date is year-03-05.
                tvDate.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                MM = "";
                DD = "";
                if (month + 1 < 10) {
                    MM = "0" + String.valueOf(month + 1);
                } else {
                    MM = String.valueOf(month + 1);
                }
                if (dayOfMonth < 10) {
                    DD = "0" + String.valueOf(dayOfMonth);
                } else {
                    DD = String.valueOf(dayOfMonth);
                }

                getData(year + "-" + MM + "-" + DD);

            }
        });
    }

    /**
     * Sends the stored credentials, each defaulting to "-1", with the given date. On success the
     * list is replaced by the parsed array and passed to the adapter; either callback dismisses
     * the loading dialog.
     */
    public void getData(String courseDate) {
        shwoDialog(1, "提交数据中");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("experCode", (String) SharedPreferencesUtils.get(context, "experCode", "-1"));
        map.put("courseDate", courseDate);
        new HttpBuilder("api/student/getSigninList", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        list.clear();
                        GsonUtil.jsonArrayToList(model, list, SingBean.class);
                        signAdapter.setItems(list);
                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                CustomToast.showToast(context, msg);
                dismissDialog();
            }
        })
                .post();
    }
}
