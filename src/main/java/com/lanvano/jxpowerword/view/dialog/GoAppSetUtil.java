/*
 * Dialog that offers to open this app's page in the system settings, with a second button that
 * either exits or cancels depending on type. Unlike the other dialogs here, the constructor builds
 * the dialog but does not show it; the caller must call Show or show. The settings button
 * dismisses the dialog and opens the application-details screen for this package. When type is
 * "1", the other button dismisses the dialog and calls MyApplication's finishActivity; otherwise
 * it only dismisses.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;

public class GoAppSetUtil extends Dialog implements View.OnClickListener {
    /**
     * 没有权限
     */
    public static final int PERMISSIONS_DENIED = 1;
    private Window window = null;
    private Context context;
    private String contant;
    // 跳转
    private static final String PACKAGE_URL_SCHEME = "package:";
    private Button mBtnSet = null;
    private Button mBtnOut = null;
    private TextView mTvContant = null;
    /**
     * Only the exact string "1" selects exit behaviour; null or any other value gives the cancel
     * behaviour.
     */
    private String type="1";//1:不显示取消 其他代表可以显示取消

    public GoAppSetUtil(Context context, String contant,String type) {
        super(context);
        this.contant = contant;
        this.context = context;
        this.type = type;
        // showDialog here sets up the views and the window but never calls show().
        showDialog();
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the first back-key event, so the user must choose one of the two buttons.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }

            return false;
        }
    };

    /**
     * 显示dialog
     */
    @SuppressLint("NewApi")
    public void showDialog() {
        setContentView(R.layout.dialog_go_app_set);
        mBtnOut = (Button) findViewById(R.id.btn_out);
        mBtnSet = (Button) findViewById(R.id.btn_set);
        mTvContant = (TextView) findViewById(R.id.tv_set_contant);
        mTvContant.setText(contant);
        mBtnOut.setOnClickListener(this);
        mBtnSet.setOnClickListener(this);
        // The button label matches its click behaviour in onClick: "退出" for exit when type is "1",
        // otherwise "取消".
        if ("1".equals(type)){
            mBtnOut.setText("退出");
        }else {
            mBtnOut.setText("取消");
        }

        windowDeploy(0, 0);
        dialogTitleLineColor();

    }

    /**
     * 设置窗口显示
     *
     * @param x x轴坐标
     * @param y y轴坐标
     */
    public void windowDeploy(int x, int y) {

        setOnKeyListener(keylistener);
        setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
        window.setBackgroundDrawableResource(R.color.transparent_color); // 设置对话框背景为透明
        WindowManager.LayoutParams wl = window.getAttributes();

        // The dialog is widened to the full width of the default display.
        wl.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // 设置显示位置
        wl.x = x;
        wl.y = y;

        // 应用窗口属性
        window.setAttributes(wl);
    }

    /**
     * 设置dialog 分割线颜色
     */
    public void dialogTitleLineColor() {
        Context context = getContext();
        Resources resources = context.getResources();

        // getIdentifier returns 0 when the divider does not exist, so findViewById returns null
        // and the check below skips it.
        int divierId = resources.getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundResource(R.color.transparent_color);
        }
    }

    /**
     * A capitalised wrapper that only calls show(), since the constructor leaves the dialog
     * hidden.
     */
    public void Show() {
        show();
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_out:
                // Only with type "1" is the dialog dismissed before the application's
                // finishActivity is called.
                if ("1".equals(type)){
                    dismiss();
                    MyApplication.getInstance().finishActivity();
                }else {
                    dismiss();
                }

                break;
            case R.id.btn_set:
                // The dialog is dismissed before the settings screen is started.
                dismiss();
                startAppSettings();
                break;


            default:
                break;
        }
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI from the running package name: a package named a.b becomes
        // "package:a.b", which is what the application-details action expects.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName()));
        context.startActivity(intent);
    }
}
