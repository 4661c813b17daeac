/*
 * Click handler that only dismisses the given AlertDialog. The activity reference is stored, but
 * onClick does not read it.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.view.View;

class RealNameCloseListener implements View.OnClickListener {
	final RealNameAuthActivity activity;
	private final AlertDialog dialog;
	
	RealNameCloseListener(RealNameAuthActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}
