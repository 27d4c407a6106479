/*
 * Shows the About screen with the installed app version and a label that checks the server for an
 * update. On start it asks for phone-state and storage permissions. Tapping the update label first
 * makes sure storage permission is held and asks for it if needed. onRequestPermissionsResult then
 * resumes the check if the user grants it, or opens GoAppSetUtil if not. updateVersion posts the
 * user's token, id and version strings, and a parsed reply opens UpdateVersionDialog. Requests are
 * tagged with the activity so onDestroy can cancel them.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.UpVersionBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.dialog.GoAppSetUtil;
import com.lanvano.jxpowerword.view.dialog.UpdateVersionDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.wq_versioin)
    TextView wqVersioin;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    private GoAppSetUtil goAppSetUtil;
    /**
     * Request codes that route onRequestPermissionsResult: 1 comes from onCallClick's storage
     * request and 2 from the startup request in isImei.
     */
    public static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_CODE_ASKREAD_PHONE_STATE = 2;

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("关于");
        // Built once here and shown from onRequestPermissionsResult when the storage permission is
        // refused.
        goAppSetUtil = new GoAppSetUtil(AboutActivity.this, "存储空间权限未打开,将影响版本更新功能！", "2");
        isImei();
        this.wqVersioin.setText("For Android V"+ VersionUtils.getAppVersionNameFromAPP(AboutActivity.this));
    }

    @Override
    public void initListener() {
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallClick();
            }
        });
    }

    public void onCallClick() {
        // Below API 23 manifest permissions are granted at install time, so the check goes
        // straight to the server.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = 0;
            try {
                //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                checkCallPhonePermission = ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (RuntimeException e) {
                // If the permission check throws, its message is toasted and no update check is
                // made.
                CustomToast.showToast(context, e.getMessage());
                return;
            }

            //没有授权的话去申请
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //回调是监听用户点击了  同意 还是  拒绝
                ActivityCompat.requestPermissions(AboutActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE);
            } else {
                // The progress dialog is shown before the request because both the success and the
                // error callback dismiss it.
                shwoDialog(2, "检查更新中..");
                updateVersion();
            }
        } else {
            shwoDialog(2, "检查更新中..");
            updateVersion();
        }
    }

    /**
     * Runs only on API 23 and above, where permissions are granted at run time. It returns at once
     * when phone-state permission is already held; otherwise it asks for it together with both
     * storage permissions under code 2. A RuntimeException from the check is shown as a toast and
     * ends the method.
     */
    public void isImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            } catch (RuntimeException e) {
                CustomToast.showToast(context, e.getMessage());
                return;
            }
            //没有授权的话去申请
            //回调是监听用户点击了  同意 还是  拒绝
            ActivityCompat.requestPermissions(AboutActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASKREAD_PHONE_STATE);
        }
    }

    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE://申请存储空间
                // grantResults[0] is the answer for WRITE_EXTERNAL_STORAGE, the first permission
                // in onCallClick's request, so only that answer decides whether the update check
                // continues.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shwoDialog(2, "检查更新中..");
                    updateVersion();
                } else {
                    goAppSetUtil.show();
                }
                break;
            // This is the result of the startup request from isImei; no update check is started
            // from here.
            case REQUEST_CODE_ASKREAD_PHONE_STATE://申请电话权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检查更新
     */
    private void updateVersion() {
        Map<String, String> map = new HashMap<>();
        // The token falls back to "-1" and the userId to an empty string when nothing is stored
        // under those keys; both version strings come from VersionUtils.
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", ""));
        map.put("softType", "1");
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(AboutActivity.this));
        map.put("appVersion", VersionUtils.getAppVersionNameFromAPP(AboutActivity.this));

        new HttpBuilder("api/student/mCheckSoftUpdate", context).params(map).tag(AboutActivity.this).success(new Success() {
            @Override
            public void Success(int requestCode, String Data, String Msg) {
                dismissDialog();
                // If GsonUtil cannot turn the reply into an UpVersionBean and returns null, the
                // check ends quietly, with the progress dialog already closed.
                UpVersionBean upVersionBean = GsonUtil.GsonToBean(Data, UpVersionBean.class);
                if (upVersionBean != null) {
                    UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(context, upVersionBean.getSoftPath(), upVersionBean.getVersions(), upVersionBean.getContent(), upVersionBean.getIsForce(), 2, upVersionBean.getId());
                    updateVersionDialog.show();
                }
            }
        }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int errorCode, String Data, String Msg) {
                // On failure the server's message is shown and the progress dialog closed; no
                // update dialog or retry follows.
                CustomToast.showToast(context, Msg);
                dismissDialog();
            }
        }).post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity in updateVersion once the screen is
        // destroyed.
        HttpUtil.cancel(AboutActivity.this);
    }
}
