/*
 * Confirm handler for the deny notice. It logs the user out locally by nulling App.currentUser,
 * opens LoginActivity, then closes both the dialog and the blank activity.
 */
package com.ixvivo.activity.blank;

import android.content.DialogInterface;

import com.ixvivo.App;
import com.ixvivo.activity.login.LoginActivity;

class DenyDialogConfirmListener implements DialogInterface.OnClickListener {

	final DenyBlankActivity activity;

	DenyDialogConfirmListener(DenyBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		App.currentUser = null;
		// Login is started before finish so a screen is already queued when this one closes.
		activity.startTargetActivity(LoginActivity.class);
		dialog.dismiss();
		activity.finish();
	}
}
