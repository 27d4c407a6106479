/*
 * A confirm/cancel prompt that carries an int position alongside its message and reports it with
 * each button press. This lets one listener tell which item the prompt was about. It is shown from
 * the constructor with the back key and outside taps blocked. setData can point the same instance
 * at a new message and position.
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
 * 提交作业dialog
 * 
 */
public class PostWorkDialog extends Dialog implements View.OnClickListener{
	/**
	 * Both methods receive the position that is current at the moment of the press.
	 */
	public interface OnItemClickListener {
		void onSure(View v,int position);
		void onCancel(View v,int position);
	}
	
	private Context mContext;
	private Window window = null;	//窗口
	private String title;
	private TextView tvTitle;
	private Button btnSure;
	private Button btnCancel;
	/**
	 * The initial -1 is always replaced by the constructor argument; setData may change it again
	 * later.
	 */
	private int postion = -1;
	private OnItemClickListener onItemClickListener = null;

	public PostWorkDialog(Context context, String title,int postion) {
		super(context);
		this.mContext = context;
		this.title = title;
		this.postion = postion;
		showDialog();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	public void showDialog(){
		setContentView(R.layout.dialog_postwork);
		tvTitle = (TextView) findViewById(R.id.tv_tip);
		btnSure = (Button) findViewById(R.id.confirm_button);
		btnCancel = (Button) findViewById(R.id.cancel_button);
		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		tvTitle.setText(title);
		// Zero offsets leave the window where its gravity places it, and windowDeploy widens it to
		// the display width.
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
			setCanceledOnTouchOutside(false);
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		//设置Dialog的透明度
		window.setBackgroundDrawableResource(R.color.transparent_color);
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
	    // The divider is located by framework name, and the null check covers layouts that have
	    // none.
	    int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
	    View divider = findViewById(divierId);
	    if (divider != null) {
	        divider.setBackgroundResource(R.color.transparent_color);
	    }
	}
	/**
	 * 设置提示文字和位置
	 */
	public void setData(String mString,int postion){	
		// onClick reads this field at click time, so a later press reports the new value. For
		// example, setData("x", 3) followed by confirm yields onSure(v, 3).
		this.postion = postion;
		tvTitle.setText(mString);
	}
	//-----------DialogInterface.OnKey控制Dialog是否按返回键消失----------------------
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consuming the first back event keeps the dialog open; other keys keep their normal
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	@Override
	public void onClick(View view) {
		// The dialog does not dismiss itself here; both paths pass the stored position to the
		// listener.
		switch (view.getId()) {
		case R.id.confirm_button:
			onItemClickListener.onSure(view, postion);
			break;
		case R.id.cancel_button:
			onItemClickListener.onCancel(view, postion);
			break;
		default:
			break;
		}
		
	}
}
