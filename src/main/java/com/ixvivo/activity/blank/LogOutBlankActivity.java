/*
 * Shows the "msg" extra in a notice dialog; unlike the deny screen, its confirm button only closes
 * the screen and leaves the current user unchanged.
 */
package com.ixvivo.activity.blank;

import android.app.AlertDialog;
import android.content.Intent;

public class LogOutBlankActivity extends BlankActivity {

	@Override
	public void setupContent() {
		Intent intent = this.getIntent();
		String message = intent.getStringExtra("msg");
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("通知");
		builder.setMessage(message);
		builder.setPositiveButton("确定",
				new LogOutDialogConfirmListener(this));
		builder.show();
	}
}
