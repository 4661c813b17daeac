/*
 * Shows the "msg" extra in a notice dialog whose only button clears the current user and sends the
 * person back to the login screen.
 */
package com.ixvivo.activity.blank;

import android.app.AlertDialog;
import android.content.Intent;

public class DenyBlankActivity extends BlankActivity {

	@Override
	public void setupContent() {
		Intent intent = this.getIntent();
		String message = intent.getStringExtra("msg");
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("通知");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DenyDialogConfirmListener(this));
		builder.show();
	}
}
