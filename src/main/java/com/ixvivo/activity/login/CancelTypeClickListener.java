package com.ixvivo.activity.login;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Goes back from the account type dialog to the choice.
 */
class CancelTypeClickListener implements View.OnClickListener {
	final RegisterFragment fragment;
	final PopupWindow popupWindow;

	CancelTypeClickListener(RegisterFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
