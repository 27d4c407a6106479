/*
 * Dialog with a course field, a time field, and confirm and cancel buttons. It is built and shown
 * from its constructor. Tapping the time field opens a platform date picker that starts on today's
 * date and writes the chosen date back into the time field. Confirm passes the current course and
 * time text to the listener, and cancel only notifies the listener.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;

import java.util.Calendar;

public class ChooseCourseDialog  extends Dialog implements View.OnClickListener{
    private Context mContext;
    private Window window = null;
    private Button btnSure, btnCancel;
    private TextView tvCourse;
    private TextView tvTime;
    private OnItemClickListener onItemClickListener = null;


    public ChooseCourseDialog(Context context) {
        super(context);
        mContext = context;
        // The dialog is already showing when the constructor returns, so setOnItemClickListener
        // must be called before the user can tap a button.
        showDialog();
    }
    /**
     * Consumes the first back-key event, so the back key cannot close this dialog. Key repeats
     * fall through to the default handling.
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
        setContentView(R.layout.dialog_choose_course);

        tvCourse= (TextView) findViewById(R.id.tv_course);
        tvTime= (TextView) findViewById(R.id.tv_time);
        btnSure= (Button) findViewById(R.id.confirm_button);
        btnCancel = (Button) findViewById(R.id.cancel_button);

        tvCourse.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);


        // The window is set up before show() so its settings apply on the first display.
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

    /**
     * 设置dialog 分割线颜色
     */
    public void dialogTitleLineColor() {
        Context context = getContext();
        Resources resources = context.getResources();

        // getIdentifier returns 0 when the platform has no divider with this name, and
        // findViewById then returns null, so the null check below skips it.
        int divierId = resources.getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundResource(R.color.transparent_color);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_time:
                // The current date from the default Calendar becomes the picker's starting
                // selection.
                Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);
                int mDay = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener onDateSetListener =
                        new DatePickerDialog.OnDateSetListener() {

                            // 选中日期后显示到时间栏
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added. Numbers are
                                // not zero-padded: month index 0 and day 5 are written as "-1-5".
                                tvTime.setText(String.format("%d-%d-%d", year, monthOfYear+1, dayOfMonth));
                            }
                        };
                DatePickerDialog dialog = new DatePickerDialog(mContext,
                        onDateSetListener, mYear, mMonth, mDay);
                dialog.show();
                break;
            case R.id.confirm_button:
                // Passes whatever text the two fields show at this moment, even if no date was
                // ever picked. The dialog stays open.
                onItemClickListener.onSure(view, tvCourse.getText().toString(), tvTime.getText().toString());
                break;
            case R.id.cancel_button:
                // Cancel does not dismiss the dialog; the listener decides what happens.
                onItemClickListener.onCancel(view);
                break;
        }
    }

    public interface OnItemClickListener {
        void onSure(View view, String course, String time);
        void onCancel(View view);
    }

}
