/*
 * Signs the student in to a course by gesture. The expected pattern, course code and location
 * arrive as Intent extras, and the unlock view compares each drawn pattern with the expected one.
 * A match posts the sign-in, with the stored student identifiers, to the submitSigninInfo
 * endpoint. A failed drawing does nothing, so the user can simply draw again.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.GestureUnlockView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GestureActivity extends BaseActivity {
    @BindView(R.id.unlock)
    GestureUnlockView mUnlockView;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    /**
     * Longitude and latitude are taken from the Intent with 0 as the default and sent as text, so
     * a missing value goes out as "0.0".
     */
    private double longitude;
    private double latitude;
    /**
     * The pattern key that a drawing must equal exactly to count as a match.
     */
    private String gesture;
    private String courseCode;

    @Override
    public int initLayout() {
        return R.layout.activity_gesture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("手势签到");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        gesture = getIntent().getStringExtra("sigin_info");
        courseCode = getIntent().getStringExtra("courseCode");
        tvCourse.setText("当前签到课程：" + getIntent().getStringExtra("courseName"));
        mUnlockView.setMode(33);
        mUnlockView.setOnUnlockListener(new GestureUnlockView.OnUnlockListener() {
            @Override
            public boolean isUnlockSuccess(String key) {
                // equals is called on the drawn key, so when the "sigin_info" extra is absent,
                // gesture is null and every drawing fails instead of throwing.
                return key.equals(gesture) ? true : false;
            }

            @Override
            public void onSuccess() {
                //提交服务器
                postGesture();

            }

            @Override
            public void onFailure() {

            }
        });

    }

    @Override
    public void initListener() {

    }

    /**
     * Each preference value is cast to String, so those keys must hold strings; missing ones are
     * sent as "-1". courseDate is the current moment formatted by TimeUtil.timeFormat.
     */
    public void postGesture() {
        shwoDialog(2, "签到中");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("courseCode", courseCode);
        map.put("courseDate", TimeUtil.timeFormat(new Date()));
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        new HttpBuilder("api/student/submitSigninInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // The reply code is not checked here. Reaching this callback is treated as
                        // a completed sign-in, and the screen closes.
                        dismissDialog();
                        CustomToast.showToast(context, "签到成功");
                        GestureActivity.this.finish();
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {

                        // On error the screen stays open, so another matching drawing sends the
                        // request again.
                        CustomToast.showToast(context, msg);
                        dismissDialog();
                    }
                })
                .post();

    }
}
