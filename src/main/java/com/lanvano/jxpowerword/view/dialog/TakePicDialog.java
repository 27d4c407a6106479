/*
 * Offers camera, album and cancel buttons in a full-width dialog shown from the constructor.
 * Camera and album presses go to a listener set after construction, while cancel dismisses the
 * dialog itself without consulting the listener. An outside tap closes this dialog, but the first
 * back event is still consumed.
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

import com.lanvano.jxpowerword.R;

/**
 * 选择图片拍照/相册弹窗
 * 
 */
public class TakePicDialog extends Dialog implements View.OnClickListener{
	/**
	 * Neither method is called for the cancel button.
	 */
	public interface OnItemClickListener {
		void onCaram(View v);
		void onAlbum(View v);
	}
	
	private Context mContext;
	private Window window = null;
	private Button btnCaram;
	private Button btnAlbum;
	private Button btnCancel;
	private OnItemClickListener onItemClickListener = null;

	public TakePicDialog(Context context) {
		super(context);
		this.mContext = context;
		showDialog();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	public void showDialog(){
		setContentView(R.layout.activity_take_photo_dialog);
		btnCaram = (Button) findViewById(R.id.btn_caram);
		btnAlbum = (Button) findViewById(R.id.btn_album);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
		btnCaram.setOnClickListener(this);
		windowDeploy(0, 0);
		dialogTitleLineColor();
		show();
	}
	/*
	 * 设置该窗口的属性
	 */
	public  void windowDeploy(int x , int y){
			// The key listener is installed regardless, so a single back press does not close the
			// dialog even though an outside tap does.
			setOnKeyListener(keylistener);
			// This is true here, whereas OutDialog, PWTipDialog and PostWorkDialog pass false.
			setCanceledOnTouchOutside(true);
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		//设置Dialog的透明度
		window.setBackgroundDrawableResource(R.color.transparent_color);
		// Width becomes the display's pixel width; showDialog passes offsets 0, 0.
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
	    // When the framework title divider is absent, the null check skips the recolor.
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
			// Returning true for the initial back event blocks the default back-key cancel; other
			// keys return false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_caram:
			onItemClickListener.onCaram(view);
			break;
		case R.id.btn_album:
			onItemClickListener.onAlbum(view);
			break;
		// Cancel is handled inside the dialog by dismissing it; the listener is not notified.
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
		
	}
}
