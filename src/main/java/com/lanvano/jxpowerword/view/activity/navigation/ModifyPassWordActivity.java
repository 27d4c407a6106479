/*
 * Lets the student change their password. The save handler checks the three fields locally and
 * compares the old password with the one held in shared preferences. It then posts the new
 * password, together with stored identity values, to the update endpoint. A 200 reply clears the
 * stored password, calls finishAllActivity on the application and opens the login screen; any
 * other reply, or a request error, only shows the message. The progress dialog opened before the
 * request is dismissed in both callbacks.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.LoginActivity;
import com.lanvano.jxpowerword.view.base.BaseActivity;

public class ModifyPassWordActivity extends BaseActivity {
    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_new_again_password)
    EditText edtNewAgainPassword;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    public int initLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView(Bundle save) {
        showBackButton();
        setTitle("修改密码");
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Checks run in a fixed order and stop at the first failure: empty old, empty new, empty
        // confirmation, then mismatch. On a mismatch only the confirmation field is cleared, so
        // the new password stays typed.
        String old = edtOldPassword.getText().toString();
        String newPas = edtNewPassword.getText().toString();
        String newAgain = edtNewAgainPassword.getText().toString();
        if (TextUtils.isEmpty(old)) {
            Toast.makeText(context, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPas)) {
            Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newAgain)) {
            Toast.makeText(context, "请确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.equals(newPas, newAgain)) {
            Toast.makeText(context, "新密码与确认新密码不一致", Toast.LENGTH_SHORT).show();
            edtNewAgainPassword.setText("");
            return;
        }
        // The stored password is read with "0" as the default and turned into a string. If nothing
        // was saved, the check passes only when the user typed "0".
        String password = String.valueOf(SharedPreferencesUtils.get(this, "userPassword","0"));

        if (!TextUtils.equals(old, password)) {
            Toast.makeText(context, "原密码错误!", Toast.LENGTH_SHORT).show();
            edtOldPassword.setText("");
            return;
        }
        shwoDialog(2,"修改密码...");

        // Identity values come from shared preferences with fallbacks ("0", "-1", ""), so a
        // missing key still sends a value instead of omitting the parameter.
        new HttpBuilder("api/student/updatePwd", this)
                .tag(this)
                .params("currentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo","0")))
                .params("password", newPas)
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId","0")))
                .params("token",  (String) SharedPreferencesUtils.get(this, "token", "-1"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("currentType", String.valueOf(SharedPreferencesUtils.get(this, "currentType","")))
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves the user on this screen.
                        if(code == 200){//成功
                            CustomToast.showToast(context,"密码修改成功");
                            // The saved password is cleared before the login screen opens, so the
                            // old value no longer matches on this device.
                            SharedPreferencesUtils.put(context,"userPassword", "");
                                                    MyApplication.getInstance().finishAllActivity();
                                                    Intent i = new Intent(context, LoginActivity.class);
                                                    startActivity(i);
                        }else {
                            CustomToast.showToast(context,message);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int error ,String ss , String msg) {
                        dismissDialog();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }
}
