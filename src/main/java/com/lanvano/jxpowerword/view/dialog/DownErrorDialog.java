/*
 * Confirmation dialog that shows a message and carries an integer position. It is built and shown
 * from its constructor. Either button passes the stored position back to the listener, so the
 * caller can match the answer to an item. setData swaps the message and the position so one
 * instance can be reused.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;

/**
 * 下载词汇
 */

public class DownErrorDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private Window window = null;
    private TextView tvTitle;
    private Button btnSure, btnCancel;
    /**
     * The -1 default is always replaced by the constructor argument before the dialog is shown.
     */
    private int postion=-1;
    private OnItemClickListener onItemClickListener = null;
    private String title;



    public DownErrorDialog(Context context, String title,int postion) {
        super(context);
        mContext = context;
        this.title=title;
        this.postion=postion;
        // The dialog is already showing when the constructor returns, so the listener must be set
        // before the user can tap a button.
        showDialog();
    }
    /**
     * Consumes the first back-key event, so the only ways to close the dialog are the buttons or
     * the caller.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };




    /**
     * 接口点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * 显示dialog
     *
     */
    @SuppressLint("NewApi")
    public void showDialog() {
        setContentView(R.layout.dialog_down);

        tvTitle= (TextView) findViewById(R.id.tv_tip);
        btnSure = (Button) findViewById(R.id.confirm_button);
        btnCancel = (Button) findViewById(R.id.cancel_button);

        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // The message is set after the view lookup because tvTitle is null until setContentView
        // has run.
        tvTitle.setText(title);


        windowDeploy(0, 0);
        dialogTitleLineColor();
        show();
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


    public interface OnItemClickListener {
        void onSure(View view, int postion);
        void onCancel(View view, int postion);
    }

    /**
     * 设置dialog 分割线颜色
     */
    public void dialogTitleLineColor() {
        Context context = getContext();
        Resources resources = context.getResources();

        // getIdentifier returns 0 when the divider does not exist, which leads to a null view and
        // the check below.
        int divierId = resources.getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundResource(R.color.transparent_color);
        }
    }

    /**
     * Updates only the stored position and the message and does not call show, so the caller must
     * show the dialog again if it was dismissed.
     */
    public void setData(String s,int postion) {
        this.postion=postion;
        tvTitle.setText(s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.confirm_button:
                // Neither button dismisses the dialog; the listener gets the position and decides
                // what to do.
                onItemClickListener.onSure(view,postion);

                break;
            case R.id.cancel_button:
                onItemClickListener.onCancel(view,postion);
                break;
        }
    }
}
