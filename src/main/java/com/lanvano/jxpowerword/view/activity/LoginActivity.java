/*
 * Login screen. It prefills the account and password saved by the last successful login and shows
 * a clear icon beside each field only while that field has text. On submit it posts the trimmed
 * credentials and device info to the student login endpoint. A successful reply is parsed into
 * LoginBean, and its token and profile fields are written to shared preferences for other screens.
 * MainActivity then replaces this screen. Requests are tagged with the activity, so onDestroy
 * cancels any still pending. Registration and password recovery open on top of this screen.
 */
package com.lanvano.jxpowerword.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.LoginBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.activity.navigation.ForgetPwActivity;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.clear_account)
    ImageView clearAccount;
    @BindView(R.id.edt_pw)
    EditText edtPw;
    @BindView(R.id.clear_password)
    ImageView clearPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_wd)
    TextView tvForgetWd;


    /**
     * 初始化布局资源文件
     */
    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //  隐藏标题栏
        goneBaseTitle();

        /**
         * 监听editText改动事件
         * 判断是否为空显示或隐藏"清除"按钮
         */
        edtPw.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including programmatic setText, so the clear icon follows
                // the field whether the user types or the code fills it.
                if (editable.length() > 0) {
                    clearPassword.setVisibility(View.VISIBLE);
                } else {
                    clearPassword.setVisibility(View.GONE);
                }
            }
        });

        edtAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearAccount.setVisibility(View.VISIBLE);
                } else {
                    clearAccount.setVisibility(View.GONE);
                }
            }
        });

        // The watchers are attached above, before these setText calls, so prefilled fields also
        // show their clear icons; empty saved values leave the fields untouched.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(context, "userPhone", ""))) {
            edtAccount.setText((String) SharedPreferencesUtils.get(context, "userPhone", ""));
        }
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(context, "userPassword", ""))) {
            edtPw.setText((String) SharedPreferencesUtils.get(context, "userPassword", ""));
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {

    }


    /**
     * tv_register has no bound field, but ButterKnife still routes its clicks here by id.
     */
    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_wd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //  登陆验证
                /**
                 * 判断账号密码是否为空
                 */
                if (TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
                    CustomToast.showToast(context, "请输入您的账号");
                    return;
                }
                if (TextUtils.isEmpty(edtPw.getText().toString().trim())) {
                    CustomToast.showToast(context, "请输入您的密码");
                    return;
                }
                // The loading dialog is dismissed in both the success and the error callback.
                shwoDialog(2, "加载中");
                Map<String, String> map = new HashMap<>();
                map.put("studentNo", edtAccount.getText().toString().trim());
                map.put("password", edtPw.getText().toString().trim());
                map.put("deviceType", "ANDROID");
                // The token saved under DEVICE_TOKEN goes with the login, or "-1" when none is
                // saved.
                map.put("deviceToken", String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "DEVICE_TOKEN", "-1")));
                // Tagging the request with this activity lets HttpUtil.cancel in onDestroy drop it
                // if the screen closes first.
                new HttpBuilder("api/student/login", this)
                        .params(map)
                        .tag(this)
                        .success(new Success() {
                            @Override
                            public void Success(int code, String model, String message) {
                                dismissDialog();
                                LoginBean loginBean = GsonUtil.GsonToBean(model, LoginBean.class);
                                SharedPreferencesUtils.put(context, "token", loginBean.getToken());
                                // Account and password are saved as typed, untrimmed, while the
                                // request used the trimmed text.
                                SharedPreferencesUtils.put(context, "userPhone", edtAccount.getText().toString());
                                SharedPreferencesUtils.put(context, "userPassword", edtPw.getText().toString());
                                SharedPreferencesUtils.put(context, "userId", String.valueOf(loginBean.getInfo().getId()));
                                SharedPreferencesUtils.put(context, "info", GsonUtil.GsonString(loginBean.getInfo()));
                                SharedPreferencesUtils.put(context, "studentNo", loginBean.getInfo().getStudentNo());
                                SharedPreferencesUtils.put(context, "acctount", loginBean.getInfo().getAccount());
                                SharedPreferencesUtils.put(context, "classCode", loginBean.getInfo().getClassCode());
                                SharedPreferencesUtils.put(context, "experCode", loginBean.getInfo().getExperCode());
                                SharedPreferencesUtils.put(context, "downUrl", loginBean.getDownloadUrl());
                                SharedPreferencesUtils.put(context, "uploadurl", loginBean.getUploadUrl());
                                SharedPreferencesUtils.put(context, "currentNo", loginBean.getCurrentNo());
                                SharedPreferencesUtils.put(context, "currentType", loginBean.getCurrentType());
                                SharedPreferencesUtils.put(context, "email", loginBean.getInfo().getEmail());
                                SharedPreferencesUtils.put(context, "show_url", loginBean.getShow());
                                SharedPreferencesUtils.put(context,"uploadUrlone",loginBean.getUploadUrlone());
                                // Reads back the id just stored, so the profile image goes into
                                // that user's own preferences file, the same file the splash
                                // screen reads for its notification setting.
                                final String userId = String.valueOf(SharedPreferencesUtils.get(context, "userId", "-1"));
                                if (!TextUtils.isEmpty(loginBean.getInfo().getHeadImg())) {
                                    // The stored address is the server's show URL with the image
                                    // path added as a url query parameter; an empty image path
                                    // leaves any earlier value in place.
                                    getSharedPreferences(userId, MODE_PRIVATE).edit().putString("headImg", loginBean.getShow() + "?url=" + loginBean.getInfo().getHeadImg()).apply();
                                }

                                Log.e("TEW", "1");
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                // finish removes the login screen, so going back from MainActivity
                                // does not return here.
                                finish();
                            }
                        })
                        .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                            @Override
                            public void Error(int code, String data, String msg) {
                                // The server's message is shown as it comes.
                                CustomToast.showToast(context, msg);
                                dismissDialog();
                            }
                        })
                        .post();
                break;
            case R.id.tv_register:
                Intent intent2 = new Intent(context, RegisterActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_forget_wd:
                Intent intent1 = new Intent(context, ForgetPwActivity.class);
                startActivity(intent1);
                break;

        }
    }

    @OnClick(R.id.clear_account)
    public void onClearAccountClicked() {
        // Clearing the account also empties the password field, and both clear icons then hide
        // through the watchers.
        edtAccount.setText("");
        edtPw.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any login request still tagged with this activity, so its callbacks do not run
        // after the screen is gone.
        HttpUtil.cancel(this);
    }

    @OnClick(R.id.clear_password)
    public void onClearPasswordClicked() {
        edtPw.setText("");
    }
}
