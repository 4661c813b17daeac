package com.ixvivo.activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Copies the nickname dialog's input, without line breaks, into the nickname view; nothing is
 * sent until Save.
 */
class NickNameConfirmListener implements DialogInterface.OnClickListener {
	final ModifySchoolFriendUserInfoActivity activity;
	final EditText edit;

	NickNameConfirmListener(ModifySchoolFriendUserInfoActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.nickNameView.setText(edit.getText().toString().replaceAll("\n", ""));
	}
}
