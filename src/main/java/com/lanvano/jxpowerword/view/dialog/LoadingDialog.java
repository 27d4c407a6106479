/*
 * Shows a modal loading spinner with a caption as soon as it is constructed. The constructor
 * stores the mode and the text, then showDialog inflates the layout, starts the indicator, styles
 * the window and displays it. Mode 2 also blocks the back key and outside taps.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog{
	private Context mContext;
	/** 2：点击返回键和外部时不会消失 */
	private int type = 1 ;
	private AVLoadingIndicatorView avLoadingIndicatorView;
	private TextView mTvTitle;
	private String title;
	private Window window = null;
	
	/**
	 * The field default of 1 is always replaced here, and it must be set before showDialog runs,
	 * because windowDeploy reads it.
	 */
	public LoadingDialog(Context context,int type,String title) {
		super(context);
		this.mContext = context;
		this.type = type ;
		this.title = title;
		showDialog();
 	}
	public void showDialog(){
		setContentView(R.layout.dialog_load);
		avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoading);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText(title);
		avLoadingIndicatorView.show();
		windowDeploy(0, 0);
		dialogTitleLineColor();
		show();
	}
	
	/**
	 * This is a String overload, separate from Dialog's CharSequence setTitle. It works on any
	 * constructed instance because the constructor has already bound mTvTitle.
	 */
	public void setTitle(String title){
		mTvTitle.setText(title);
	};
	
	public  void windowDeploy(int x , int y){
		// Any type other than 2 leaves the dialog's own back and outside-tap cancel behavior in
		// place.
		if(type == 2){
			//点击返回键时不会消失
			setOnKeyListener(keylistener);
			setCanceledOnTouchOutside(false);
		}
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		//设置Dialog的透明度
		window.setBackgroundDrawableResource(R.color.transparent_color);
		// Width becomes the display's pixel width, so the window spans the screen. x and y are
		// offsets from where gravity places it; showDialog passes 0, 0.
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
	    // The divider is looked up by its framework name; when no such view is found, the null
	    // check skips the recolor.
	    int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
	    View divider = findViewById(divierId);
	    if (divider != null) {
	        divider.setBackgroundResource(R.color.transparent_color);
	    }
	}
	//-----------DialogInterface.OnKey控制Dialog是否按返回键消失----------------------
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the initial back event (repeat count 0) is consumed, which keeps the dialog's
			// default back handling from cancelling it. Every other key returns false and is
			// handled normally.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

}
