/*
 * Resets a forgotten password by phone. The user first requests an SMS code, which starts a
 * 60-second countdown on the code button, then submits phone, code and new password to the
 * forgotPwd endpoint. The code button is disabled on click and re-enabled by sendSMS on a bad
 * number, a failed send, a network error or the end of the countdown. A successful reset opens the
 * login screen and closes this one. onDestroy cancels tagged requests and any running timer.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CountDownTimerUtils;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.LoginActivity;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Non-null only while a countdown runs. It is set back to null when the countdown ends, a send
     * fails or the screen is destroyed.
     */
    private CountDownTimerUtils countDownTimerUtils;


    @Override
    public int initLayout() {
        return R.layout.activity_forget_pw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("忘记密码");
    }

    @Override
    public void initListener() {

    }


    @OnClick({R.id.btn_save, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                //保存
                resetPassword();
                break;
            case R.id.btn_code:
                //获取验证码
                btnCode.setEnabled(false);
                sendSMS();
                break;
        }

    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        String smsCode = edtCode.getText().toString();
        String newPassword = edtNewPassword.getText().toString();
        String mobile = edtPhone.getText().toString();

        // Fields are checked in phone, code, password order, and the first empty one gets its
        // toast. Only emptiness is checked here, not the phone format.
        if (TextUtils.isEmpty(mobile)) {
            CustomToast.showToast(context, "请填写手机号码");
        } else if (TextUtils.isEmpty(smsCode)) {
            CustomToast.showToast(context, "请填写验证码");
        } else if (TextUtils.isEmpty(newPassword)) {
            CustomToast.showToast(context, "请填写新密码");
        } else {
            shwoDialog(2, "Loading...");
            new HttpBuilder("api/student/forgotPwd", context)
                    .tag(this)
                    .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                    .params("phone", mobile)
                    .params("password", newPassword)
                    .params("code", smsCode)
                    .success(new Success() {
                        @Override
                        public void Success(int code, String model, String message) {
                            dismissDialog();
                            // Only code 200 is a successful reset. The fields are emptied, the
                            // login screen is opened and this one is finished so that back does
                            // not return here.
                            if (200 == code) {
                                CustomToast.showToast(context, "重置密码成功，请使用新密码登录");
                                edtCode.setText("");
                                edtNewPassword.setText("");
                                edtPhone.setText("");
                                //跳转到登录界面
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code clears the code and password but keeps the phone
                                // number, so the user can request a new code and retry.
                                CustomToast.showToast(context, message);
                                edtCode.setText("");
                                edtNewPassword.setText("");
                            }
                        }
                    })
                    .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                        @Override
                        public void Error(int code, String data, String msg) {
                            // A transport error keeps all input so the same request can be sent
                            // again.
                            dismissDialog();
                            CustomToast.showToast(context, msg);
                        }
                    }).post();
        }
    }

    /**
     * 发送验证码
     */
    private void sendSMS() {
        String mobile = edtPhone.getText().toString();
        //判断手机号码格式是否正确
        if (phone(mobile)) {
            // A new timer is built only when none exists, which is the usual case since the button
            // stays disabled during a countdown.
            if (countDownTimerUtils == null) {
                //发送验证码
                countDownTimerUtils = new CountDownTimerUtils(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the remainder, so 59999 ms left shows "59s后重发"
                        // and 1000 ms shows "1s后重发".
                        long hasTime = millisUntilFinished / 1000;//剩余时间
                        btnCode.setText(hasTime + "s后重发");
                    }

                    @Override
                    public void onFinish() {
                        btnCode.setText("获取验证码");
                        btnCode.setEnabled(true);
                        // Clearing the field lets the next code request build a fresh timer.
                        countDownTimerUtils = null;//释放资源

                    }
                };
            }

            //开始倒计时
            countDownTimerUtils.start();

            // The countdown starts before the request is sent, so the button shows the wait at
            // once; a failed send undoes it in the callbacks below.
            new HttpBuilder("api/student/sendSmsRegister", context)
                    .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                    .params("phone", mobile)
                    .tag(this)
                    .success(new Success() {
                        @Override
                        public void Success(int code, String model, String message) {
                            // Only code 200 counts as sent. Any other code cancels the countdown
                            // and restores the button so the user can ask again.
                            if (code == 200) {
                                CustomToast.showToast(context, "请注意查收验证码");
                            } else {
                                CustomToast.showToast(context, "验证码发送失败");
                                //取消倒计时
                                countDownTimerUtils.cancel();
                                countDownTimerUtils = null;
                                btnCode.setText("获取验证码");
                                btnCode.setEnabled(true);
                            }
                        }
                    })
                    .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                        @Override
                        public void Error(int code, String data, String msg) {
                            // The timer is gone when the screen was left or the countdown ended.
                            if (countDownTimerUtils != null) {
                                countDownTimerUtils.cancel();
                                countDownTimerUtils = null;
                            }
                            btnCode.setText("获取验证码");
                            btnCode.setEnabled(true);
                            CustomToast.showToast(context, "网络错误,验证码发送失败");
                        }
                    }).post();
        } else {
            // An invalid number re-enables the button that the click handler disabled, since no
            // countdown was started.
            btnCode.setEnabled(true);
            CustomToast.showToast(context, "请输入正确的手机号码");
        }
    }

    public static boolean phone(String mobile) {
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges, then eight
        // digits. "13812345678" matches as "138" plus "12345678". "15412345678" fails because 154
        // lies outside 15[0-3,5-9].
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(166)|(17[0,3,5-8])|(18[0-9])|(19[0-9])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消单个网络请求
        HttpUtil.cancel(this);
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
