/*
 * Dialog that collects a study plan: a name, a number of days, and a per-day word count worked out
 * from the total word count. A checkbox sets the status to X or J. The constructor stores the
 * chapter ids and the total, then builds and shows the dialog at once. A text watcher on the days
 * field recalculates the per-day count. The confirm button checks the fields in a fixed order
 * before passing everything to the listener, and setData resets the fields so the dialog can be
 * reused.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.utils.CustomToast;

/**
 * 添加计划
 */

public class AddPlanDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private Window window = null;
    private TextView tvWordNum;
    private EditText edtDate,edtName;
    private Button btnSure, btnCancel;
    private TextView edtNum;
    private OnItemClickListener onItemClickListener = null;
    private CheckBox checkBox;
    /**
     * Starts as "X". The checkbox listener sets it to "J" when the box is unchecked and back to
     * "X" when checked, and it is passed unchanged to onSure.
     */
    private String status="X";//开关单词状态 X代表开，J代表关
    private String chaptIds="";//选择章节Ids
    /**
     * Must be empty or a numeric string, because it is parsed with Double.valueOf in the text
     * watcher and with Integer.valueOf in onClick.
     */
    private String countNum="";//单词总数 天数和总数做对比

    public AddPlanDialog(Context context,String chaptIds,String countNum) {
        super(context);
        mContext = context;
        this.chaptIds=chaptIds;
        this.countNum=countNum;
        // The dialog is already showing when the constructor returns, so setOnItemClickListener
        // must be called before the user can tap a button.
        showDialog();
    }
    /**
     * Consumes the first back-key event by returning true, so the back key cannot close the
     * dialog. Key repeats and all other keys fall through to the default handling.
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
        setContentView(R.layout.dialog_add_plan);

        tvWordNum= (TextView) findViewById(R.id.tv_word_num);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        edtName= (EditText) findViewById(R.id.edt_name);
        edtDate= (EditText) findViewById(R.id.edt_date);
        edtNum= (TextView) findViewById(R.id.edt_num);
        checkBox= (CheckBox) findViewById(R.id.checkbox);
        // The total count is shown with the "个" unit suffix.
        tvWordNum.setText(countNum+"个");
        //监听获取天数
        edtDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the days text and the total must be non-empty; otherwise the per-day field
                // is cleared.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(countNum)){
                    Double days=Double.valueOf( s.toString());



                    //天数和单词总数做对比
                    Double wordnum= Math.ceil( Double.valueOf(countNum)/days);

                    // Example: a total of 10 and days of 12 only shows a toast, and the per-day
                    // field keeps its previous value.
                    if (days>Double.valueOf(countNum)){
                        CustomToast.showToast(mContext,"天数不能大于总词汇量");
                    }else if (days==0||days==0||days==0){
                        edtNum.setText("0");
                    }else {
                        edtNum.setText(wordnum.intValue()+"");
                    }

                }else {
                    edtNum.setText("");
                }
            }
        });
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        //监听循环单词
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    status="X";
                }else {
                    status="J";
                }
            }
        });




        // The window is configured before show() so the animation, background and width apply on
        // the first display.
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
        void onSure(View view, String name,String words, String num, String days,String status,String chaptIds);

        void onCancel(View view);
    }

    /**
     * 设置dialog 分割线颜色
     */
    public void dialogTitleLineColor() {
        Context context = getContext();
        Resources resources = context.getResources();

        // Looks up the platform title divider by resource name. If it does not exist,
        // getIdentifier returns 0 and findViewById returns null, so the null check below skips it.
        int divierId = resources.getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundResource(R.color.transparent_color);
        }
    }

    /**
     * Clears all three inputs and replaces the chapter ids and the total. The status field and the
     * checkbox keep their current state.
     */
    public void setData(String chaptIds,String countNum) {
        edtNum.setText("");
        edtDate.setText("");
        edtName.setText("");
        this.chaptIds=chaptIds;
        this.countNum=countNum;
        // Unlike showDialog, this shows the total without the "个" suffix.
        tvWordNum.setText(""+countNum);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sure:
                // Checks run in order: name, days, per-day count, days of "0" or "00", per-day
                // count of "0" or "00", and finally days against the total. Only the first failing
                // check shows its toast.
                if (TextUtils.isEmpty(edtName.getText().toString().trim())){
                    CustomToast.showToast(mContext,"计划名不能为空");
                }else if (TextUtils.isEmpty(edtDate.getText().toString().trim())){
                    CustomToast.showToast(mContext,"完成天数不能为空");
                }else if (TextUtils.isEmpty(edtNum.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "每天词汇量不能为空");
                }else if ("0".equals( edtDate.getText().toString().trim())||"00".equals(edtDate.getText().toString().trim()) ){
                    CustomToast.showToast(mContext,"完成天数不能为0");
                }else if ("0".equals( edtNum.getText().toString().trim())||"00".equals(edtNum.getText().toString().trim()) ){
                    CustomToast.showToast(mContext,"每天词汇量不能为0");
                }else {
                    if (!TextUtils.isEmpty(countNum)){
                        // Example: a total of "50" and days of "60" show this toast, while days of
                        // "50" pass.
                        if (Integer.valueOf(countNum)<Integer.valueOf(edtDate.getText().toString() )){
                            CustomToast.showToast(mContext, "总天数不能大于所选章节词汇总量");
                        }else {
                            // The arguments are passed in this order: trimmed name, total word
                            // count, per-day count, days, status and chapter ids. The dialog stays
                            // open; closing it is left to the listener.
                            onItemClickListener.onSure
                                    (view,edtName.getText().toString().trim()
                                            ,countNum,edtNum.getText().toString().trim(),
                                            edtDate.getText().toString().trim(),status,chaptIds);

                        }
                    }else {
                        CustomToast.showToast(mContext, "选择词汇总量为0");
                    }

                }
               break;
            case R.id.btn_cancel:
                // Cancel does not dismiss the dialog itself; the listener decides what happens.
                onItemClickListener.onCancel(view);
                break;
        }
    }
}
