/*
 * Builds a tip dialog with either a two-button or a one-button row and forwards each click to the
 * OnSure callback given to the constructor. Nothing is inflated or shown until showDialog runs, so
 * setTitle and the button-text setters work only after that call. windowDeploy stretches the
 * window to the display width at the caller's offsets.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;

public class NoticeDialogShow extends Dialog implements android.view.View.OnClickListener{
	/**
	 * Callback for the three buttons; each method receives the clicked view.
	 */
	public interface OnSure {
		void Sure(View v);
		void Cancel(View v);
		void OK(View v);
		
	}
	
	private Window window = null;	//窗口
	private TextView textTitle;		//显示文本框
	private Button btn1,btn2,btn3;	//按钮
	private OnSure sure = null;
	int screenWidth,screenHeight;	//窗口大小
	Context context;
	public NoticeDialogShow(Context context,OnSure sure){
		super(context);
		this.context = context;
		this.sure = sure;
	}
	/**
	 * x:窗口的x坐标
	 * y:窗口的y坐标
	 * ty: 1：显示btn1,btn2；其他：只显示btn3
	 */
	public void showDialog(int x,int y,int ty){
		setContentView(R.layout.dialog_tip_show);
		textTitle=(TextView) findViewById(R.id.tv_tip);
		btn1=(Button) findViewById(R.id.btn_tip_sure);
		btn2=(Button) findViewById(R.id.btn_tip_cancel);
		btn3 = (Button) findViewById(R.id.btn_tip_ok);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		// With ty 1, only btn1 and btn2 are made visible, and btn3 keeps whatever visibility the
		// layout gives it. Any other value hides both and shows btn3, so ty 0 gives a single OK
		// button.
		if (ty==1) {
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
		}else{
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
			btn3.setVisibility(View.VISIBLE);
		}
		windowDeploy(x, y);
		dialogTitleLineColor();
		show();
	}
	
	/*
	 * 设置该窗口的属性
	 */
	public  void windowDeploy(int x , int y){
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		//设置Dialog的透明度
		window.setBackgroundDrawableResource(R.color.transparent_color);
		// Width is set to the display's pixel width; x and y are the offsets passed to showDialog.
		WindowManager.LayoutParams wl = window.getAttributes();
		//设置宽度
		wl.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
	}
	/**
	 * 设置dialog头部title与title下划线的颜色
	 */
	public void dialogTitleLineColor() {
	    Context context = getContext();
	    // The framework divider is found by name, and the null check skips layouts that have none.
	    int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
	    View divider = findViewById(divierId);
	    if (divider!= null) {
	        divider.setBackgroundResource(R.color.transparent_color);
	    }
	}
	/**
	 * 提示信息
	 */
	public void setTitle(String mString){
		textTitle.setText(mString);
	}
	/*
	 * 设置第一个按钮提示key，例如'是'
	 */
	public void setCancelText(String mString){
		// btn1's click reports OnSure.Cancel, so this text labels the Cancel action.
		btn1.setText(mString);
	}
	/*
	 * 设置第二个按钮提示key，例如‘否’
	 */
	public void setSureText(String mString){
		// btn2's click reports OnSure.Sure, so this text labels the Sure action.
		btn2.setText(mString);
	}
	public void setOKText(String mString){
		btn3.setText(mString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The btn_tip_sure button calls Cancel and btn_tip_cancel calls Sure. setCancelText and
		// setSureText follow the same pairing, so labels stay matched to callbacks.
		case R.id.btn_tip_sure:
				sure.Cancel(v);
				break;
		case R.id.btn_tip_cancel:
				sure.Sure(v);
				break;
		case R.id.btn_tip_ok:
				sure.OK(v);
				break;
		default:
			break;
		}
	}
}
