package com.ixvivo.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Opens a list of choices (sex, blood type, constellation); the picked one is shown in the target
 * view, which Save reads.
 */
class ChoiceDialogClickListener implements View.OnClickListener {
	final ModifySchoolFriendUserInfoActivity activity;
	final String[] items;
	final TextView target;

	ChoiceDialogClickListener(ModifySchoolFriendUserInfoActivity activity, String[] items, TextView target) {
		this.activity = activity;
		this.items = items;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				target.setText(items[which]);
				dialog.dismiss();
			}
		}).show();
	}
}
