/*
 * Wraps a NoticeDialogShow in two-button mode as a quit prompt that the back key cannot close. One
 * button calls AppExit; the other calls AppExit and then opens LoginActivity.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.view.activity.LoginActivity;

public class QuitAppTipUtil {
	private Context context;

	/**
	 * The field initializers for onSure and keylistener run before this body, so both are ready
	 * when they are used below. setTitle and the button texts come after showDialog because that
	 * call binds the views.
	 */
	public QuitAppTipUtil(Context context,String title) {
		this.context = context; 
		showDialog = new NoticeDialogShow(context, onSure);
		showDialog.showDialog(0, 	0, 1);
		showDialog.setTitle(title);
		showDialog.setCancelText("退出应用");
		showDialog.setSureText("重新登录");
		showDialog.setOnKeyListener(keylistener);
		showDialog.setCanceledOnTouchOutside(false);
	}
	
	
	NoticeDialogShow showDialog;
	NoticeDialogShow.OnSure onSure = new NoticeDialogShow.OnSure() {

		@Override
		public void Sure(View v) {
			// Dismisses first, then calls AppExit on the application singleton and starts
			// LoginActivity from the stored context.
			showDialog.dismiss();
			MyApplication.getInstance().AppExit();
			context.startActivity(new Intent(context, LoginActivity.class));
		}

		@Override
		public void Cancel(View v) {
			showDialog.dismiss();
			MyApplication.getInstance().AppExit();
		}

		@Override
		public void OK(View view) {
			
		}
	};

	//点击系统返回键无效果
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// The first back event is consumed so the prompt stays up; other keys pass through.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				
				return true;
			} else {
				return false;
			}
		}
	};
}
