/*
 * Lets the student bind or change an email address. The screen fills in the address stored under
 * "email" in shared preferences and checks any typed address with matchEmail. A valid address is
 * posted to the bindEmail endpoint, and a 200 reply saves it locally and broadcasts an
 * EmailChangedEvent before the screen closes.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.event.EmailChangedEvent;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BindEmailActivity extends BaseActivity {

    @BindView(R.id.edt_email)
    EditText edtEmail;


    @Override
    public int initLayout() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        // String.valueOf turns whatever the preference lookup returns into text, with "" as the
        // default when no email was saved.
        String mail = String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "email", ""));
        // Only the trimmed value decides the title. A stored address that passes matchEmail gives
        // "编辑邮箱", and anything else, including a blank value, gives "绑定邮箱".
        if (!TextUtils.isEmpty(mail.trim())) {
            //说明有邮箱
            if (matchEmail(mail.trim())) {
                //说明邮箱是正确的
                setTitle("编辑邮箱");
            } else {
                //说明邮箱是错误的
                setTitle("绑定邮箱");
            }
        } else {
            //说明没有邮箱
            setTitle("绑定邮箱");
        }

        // The untrimmed stored value goes into the field, so an address that fails the format
        // check is still shown for editing.
        if (!TextUtils.isEmpty(mail)) {
            edtEmail.setText(mail);
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        String email = edtEmail.getText().toString();
        // Checks run in order: empty input gets its own toast before the format check, and only a
        // valid address reaches the network call.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, "请填写你的邮箱地址", Toast.LENGTH_SHORT).show();
        } else if (!matchEmail(email)) {
            Toast.makeText(context, "邮箱格式错误,请检测你的邮箱地址!", Toast.LENGTH_SHORT).show();
        } else {
            shwoDialog(2, "Loading...");
            // The request carries the student's identifiers and token from shared preferences,
            // which fall back to "-1" or "0" when absent.
            new HttpBuilder("api/student/bindEmail", context)
                    .tag(this)
                    .params("email", email)
                    .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "-1")))
                    .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                    .params("token", String.valueOf(SharedPreferencesUtils.get(this, "token", "-1")))
                    .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                    .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                        @Override
                        public void Error(int code, String data, String msg) {
                            // On a transport error the dialog is closed and the screen finishes,
                            // so the user must open it again to retry.
                            dismissDialog();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    })
                    .success(new Success() {
                        @Override
                        public void Success(int code, String model, String message) {
                            dismissDialog();
                            // Only code 200 saves the address and notifies listeners. Any other
                            // code shows the server message and keeps the screen open for another
                            // try.
                            if (code == 200) {
                                //说明绑定成功
                                Toast.makeText(context, "邮箱绑定成功", Toast.LENGTH_SHORT).show();
                                SharedPreferencesUtils.put(context, "email", email);
                                //通知邮箱的绑定修改情况
                                EventBus.getDefault().post(new EmailChangedEvent(true,email));
                                finish();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .post();
        }
    }

    public static boolean matchEmail(String subject) {
        String regex = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(subject);
        return m.matches();
    }
}
