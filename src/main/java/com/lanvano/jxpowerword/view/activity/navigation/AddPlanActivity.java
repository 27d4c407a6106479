/*
 * Lets the user pick chapters of a course from a three-column grid and submit them as a study
 * plan. The chapter list and course code arrive in the launching Intent. A select-all checkbox and
 * per-item taps keep the items' check flags and the checkbox in step through the isRecover flag.
 * On start it asks for storage permission through EasyPermissions and starts a word-library
 * update, whose outcome comes back through TestHandler. Submitting gathers the checked chapters
 * into JSON and a word total and opens AddPlanDialog. The dialog's confirm posts the plan; on
 * success a PlanET event is posted and the screen closes.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.AddPlanBean;
import com.lanvano.jxpowerword.bean.ChapterBean;
import com.lanvano.jxpowerword.bean.event.PlanET;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.UpdateWordUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.AddPlanAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.dialog.AddPlanDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/*添加计划*/
public class AddPlanActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int WRITE_EXTERNAL_STORAGES = 3;

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_add_plan)
    Button btnAddPlan;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private AddPlanAdapter addPlanAdapter;
    /**
     * Chapter items from the Intent's "unit" extra; their check flags are the selection state that
     * is read on submit.
     */
    private ArrayList<AddPlanBean> list = new ArrayList<>();
    private String CourseCode = "";
    private int num = 0;
    private AddPlanDialog addPlanDialog;
    private String chapterList;
    private List<ChapterBean> chapterBeanList = new ArrayList<>();
    private int WordNum = 0;
    private int countNum = 0;
    /**
     * False right after an item tap has unchecked the select-all box, so the listener that this
     * fires leaves the other items checked; any checkbox change sets it back to true.
     */
    private boolean isRecover = false;

    @Override
    public int initLayout() {
        return R.layout.activity_add_plan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle(getIntent().getStringExtra("title"));
        CourseCode = getIntent().getStringExtra("course_code");

        // Without a "unit" extra the grid stays empty, and submitting only shows the at-least-one
        // toast.
        if (getIntent().getSerializableExtra("unit") != null) {
            list.addAll((Collection<? extends AddPlanBean>) getIntent().getSerializableExtra("unit"));
        }

        // The permission request is asynchronous; the word update below starts without waiting for
        // its answer.
        requestLoactionPermission();

        addPlanAdapter = new AddPlanAdapter(context);
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview.setAdapter(addPlanAdapter);
        addPlanAdapter.setItems(list);
        addPlanAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Recounts the checked items after each toggle. The box is ticked only when every
                // item is checked: 3 of 3 checked ticks it, and 2 of 3 clears it.
                countNum = 0;
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                } else {
                    list.get(position).setCheck(true);
                }
                addPlanAdapter.notifyItemChanged(position);
                for (AddPlanBean planBean : list) {
                    if (planBean.isCheck()) {
                        countNum++;
                    }
                }
                if (countNum == list.size()) {
                    checkbox.setChecked(true);
                } else {
                    // Clearing isRecover makes the checkbox listener leave the remaining items as
                    // they are when setChecked(false) fires it on a ticked box. With 3 items all
                    // checked, tapping one leaves the other 2 checked and only unticks the box.
                    isRecover = false;
                    checkbox.setChecked(false);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Must be assigned before upDataWord, because every outcome of it posts to this handler.
        handler = new TestHandler(this);
        // This dialog is dismissed by the handler, whether a file was downloaded or not.
        shwoDialog(1, "更新词库");
        UpdateWordUtil.upDataWord(context, handler);
    }

    @Override
    public void initListener() {
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the box checks every item; unticking it clears them only when the user
                // did it, not when an item tap did.
                if (b) {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setCheck(true);
                    }
                } else {
                    if (isRecover) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCheck(false);
                        }
                    }
                }
                isRecover = true;
                addPlanAdapter.notifyDataSetChanged();
            }
        });
    }

    /*立即制定*/
    @OnClick(R.id.btn_add_plan)
    public void onViewClicked() {
        // Counters and the chapter list are reset on each tap so earlier selections don't
        // accumulate.
        num = 0;
        chapterList = "";
        chapterBeanList.clear();
        WordNum = 0;
        for (AddPlanBean planBean : list) {
            if (planBean.isCheck()) {
                num++;
                chapterBeanList.add(new ChapterBean(planBean.getChapterId(), CourseCode));
                // Each chapter's word count must parse as an integer. With checked chapters of 30
                // and 45 words, WordNum becomes 75 and reaches the dialog as "75".
                WordNum += Integer.valueOf(planBean.getChapterNumb());
            }
        }
        if (num > 0) {
            chapterList = GsonUtil.GsonString(chapterBeanList);
            // The dialog is created once and reused; later taps refill it with setData before
            // showing it.
            if (addPlanDialog == null) {
                addPlanDialog = new AddPlanDialog(context, chapterList, WordNum + "");
                addPlanDialog.setOnItemClickListener(new AddPlanDialog.OnItemClickListener() {
                    @Override
                    public void onCancel(View view) {
                        addPlanDialog.dismiss();
                    }

                    @Override
                    public void onSure(View view, String planName, String planTotal, String planDayTotal, String planDay, String status, String chaptId) {
                        // The plan dialog stays open until the request succeeds, so a failed
                        // submit can be retried from it.
                        shwoDialog(2, "提交计划中");
                        getData(planName, planTotal, planDayTotal, planDay, status, chaptId);
                    }
                });
            } else {
                addPlanDialog.setData(chapterList, WordNum + "");
                addPlanDialog.show();
            }
        } else {
            CustomToast.showToast(context, "至少选择一个");
        }
    }

    public void getData(String planName, String planTotal, String planDayTotal, String planDay, String status, String chaptId) {
        Map<String, String> map = new HashMap<>();
        // Identity values fall back to "-1" when nothing is stored; the plan fields and the
        // chapter list come unchanged from the dialog's confirm callback.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));

        map.put("status", status);
        map.put("planName", planName);
        map.put("planTotal", planTotal);
        map.put("planDayTotal", planDayTotal);
        map.put("planDay", planDay);
        map.put("chapterList", chaptId);

        new HttpBuilder("api/student/addPlanInfo", context).params(map).tag(this).success(new Success() {
            @Override
            public void Success(int requestCode, String Data, String Msg) {
                dismissDialog();
                addPlanDialog.dismiss();
                CustomToast.showToast(context, "提交计划成功");
                // Subscribers to PlanET learn that a plan was added before this screen finishes.
                EventBus.getDefault().post(new PlanET(true));
                finish();
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int errorCode, String Data, String Msg) {
                CustomToast.showToast(context, Msg);
                dismissDialog();
            }
        }).post();
    }

    /**
     * Static and holding the activity through a WeakReference, so a queued message doesn't keep a
     * finished activity alive; once the activity has been collected, messages are ignored.
     */
    public static class TestHandler extends Handler {

        private WeakReference<AddPlanActivity> contextWeakReference;

        TestHandler(AddPlanActivity context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AddPlanActivity activity = contextWeakReference.get();
            if (activity != null) {
                activity.dismissDialog();
                // arg1 is 1 after a successful import, 2 after a failure and 0 when nothing was
                // downloaded. The dialog is dismissed in every case.
                if (msg.arg1 == 1) {
                    CustomToast.showToast(activity, "更新成功");
                }
            }
        }
    }

    /**
     * Assigned in initView before UpdateWordUtil.upDataWord receives it.
     */
    private Handler handler;

    //存储权限
    @AfterPermissionGranted(WRITE_EXTERNAL_STORAGES)
    public void requestLoactionPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(AddPlanActivity.this, perms)) {
            EasyPermissions.requestPermissions(AddPlanActivity.this, "需要存储权限！", WRITE_EXTERNAL_STORAGES, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent refusal ("don't ask again") opens the system settings dialog; an
        // ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions dispatch it to onPermissionsGranted or
        // onPermissionsDenied and to the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, AddPlanActivity.this);
    }
}
