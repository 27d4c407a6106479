/*
 * Shows the pictures for one work item in a horizontal list. The title and workCode come from the
 * "workName" and "workCode" intent extras. initView builds the adapter over listWork, shows a
 * loading dialog and calls getData. getData posts the user's credentials and workCode to
 * getWorkUrl. Each returned bean's comma-separated path is split into one bean per image before
 * the adapter is refreshed. Empty or failed results swap the list for a no-data label.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.ShowPicBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.ShowPicAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowHandWorkActivity extends BaseActivity {
    @BindView(R.id.hand_work)
    RecyclerView handWork;
    private ShowPicAdapter adapterCentre;
    /**
     * The adapter holds this same list instance, so getData adds to it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ShowPicBean> listWork = new ArrayList<>();
    LinearLayoutManager linearLayoutManager1;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private String workCode = "";

    @Override
    public int initLayout() {
        return R.layout.activity_show_hand_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("workName"));
        workCode = getIntent().getStringExtra("workCode");

        linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        handWork.setLayoutManager(linearLayoutManager1);
        adapterCentre = new ShowPicAdapter(context, listWork, 1);
        handWork.setAdapter(adapterCentre);
        // The dialog opened here is dismissed in both getData callbacks.
        shwoDialog(1, "加载数据中");
        getData();
    }

    @Override
    public void initListener() {

    }


    /**
     * Fetches the image paths for workCode with the stored token, user id and student number ("-1"
     * when a value is missing).
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(this, "studentNo", "-1"));
        map.put("workCode", workCode);
        new HttpBuilder("api/student/getWorkUrl", ShowHandWorkActivity.this.context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        List<ShowPicBean> showPicBeans = GsonUtil.jsonArrayToList(model, new ArrayList<ShowPicBean>(), ShowPicBean.class);

                        for (ShowPicBean bean : showPicBeans) {
                            // Example: a path of "a.jpg,b.jpg" becomes two beans, each holding one
                            // path; no other field of the bean is copied over.
                            String[] split = bean.getPath().split(",");
                            for (String pathUrl : split) {
                                ShowPicBean e = new ShowPicBean();
                                e.setPath(pathUrl);
                                listWork.add(e);
                            }
                        }
                        adapterCentre.notifyDataSetChanged();
                        // The no-data label is shown only when no image path came back at all.
                        if (listWork.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            handWork.setVisibility(View.GONE);

                        } else {
                            handWork.setVisibility(View.VISIBLE);

                            tvNoData.setVisibility(View.GONE);
                        }

                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                CustomToast.showToast(ShowHandWorkActivity.this.context, msg);
                dismissDialog();
                // On failure, images already loaded stay visible; the label reads "网络访问失败" only
                // when there is nothing to show.
                if (listWork.size() == 0) {
                    handWork.setVisibility(View.GONE);

                    tvNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("网络访问失败");
                } else {
                    handWork.setVisibility(View.VISIBLE);

                    tvNoData.setVisibility(View.GONE);
                }

            }
        }).post();
    }
}
