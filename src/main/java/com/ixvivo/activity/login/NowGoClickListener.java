package com.ixvivo.activity.login;

import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.auth.IdentityAuthTypeActivity;

/**
 * "Now": closes the "registered" popup and opens the identity auth of the new user.
 */
class NowGoClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	final PopupWindow popupWindow;

	NowGoClickListener(RegisterActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		popupWindow.dismiss();
		activity.jump2Page(IdentityAuthTypeActivity.class);
		activity.finish();
	}
}
