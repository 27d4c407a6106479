/*
 * Shows a message with confirm and cancel buttons straight from the constructor and hands each
 * press to a listener registered afterwards. windowDeploy blocks the back key and outside taps, so
 * closing is left to whatever the listener does with the two buttons. The dialog never dismisses
 * itself on a click.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;

/**
 * 退出dialog
 * 
 */
public class OutDialog extends Dialog implements View.OnClickListener{
	public interface OnItemClickListener {
		void onSure(View v);
		void onCancel(View v);
	}
	
	private Context mContext;
	private Window window = null;
	private String title;
	private TextView tvTitle;
	private Button btnSure;
	private Button btnCancel;
	private OnItemClickListener onItemClickListener = null;

	public OutDialog(Context context, String title) {
		super(context);
		this.mContext = context;
		this.title = title;
		showDialog();
	}

	/**
	 * This is called after construction, when the dialog is already visible; only clicks made
	 * after this call reach the listener stored here.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	/**
	 * The views are bound before the text and click listeners are set. Then windowDeploy and
	 * dialogTitleLineColor adjust the window before show() displays it.
	 */
	public void showDialog(){
		setContentView(R.layout.dialog_out);
		tvTitle = (TextView) findViewById(R.id.tv_tip);
		btnSure = (Button) findViewById(R.id.confirm_button);
		btnCancel = (Button) findViewById(R.id.cancel_button);
		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		tvTitle.setText(title);
		windowDeploy(0, 0);
		dialogTitleLineColor();
		show();
	}
	/*
	 * 设置该窗口的属性
	 */
	public  void windowDeploy(int x , int y){
			//点击返回键时不会消失
			setOnKeyListener(keylistener);
			// Here it is applied unconditionally, whereas LoadingDialog does this only for type 2.
			setCanceledOnTouchOutside(false);
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		//设置Dialog的透明度
		window.setBackgroundDrawableResource(R.color.transparent_color);
		// Width is replaced with the display's pixel width; showDialog supplies offsets 0, 0.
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
	    // The null check skips the recolor when the framework title divider is not present.
	    int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
	    View divider = findViewById(divierId);
	    if (divider != null) {
	        divider.setBackgroundResource(R.color.transparent_color);
	    }
	}
	/**
	 * 设置提示文字
	 */
	public void setData(String mString){	
		// Replaces the message given to the constructor. tvTitle already exists because showDialog
		// ran during construction.
		tvTitle.setText(mString);
	}
	//-----------DialogInterface.OnKey控制Dialog是否按返回键消失----------------------
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consuming the first back event (repeat count 0) stops the dialog's default back
			// handling from cancelling it; other keys pass through.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	@Override
	public void onClick(View view) {
		// confirm_button maps to onSure and cancel_button maps to onCancel; unknown ids fall to
		// default and do nothing.
		switch (view.getId()) {
		case R.id.confirm_button:
			onItemClickListener.onSure(view);
			break;
		case R.id.cancel_button:
			onItemClickListener.onCancel(view);
			break;
		default:
			break;
		}
		
	}
}
