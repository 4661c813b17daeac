package com.ixvivo.activity.login;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirms the picked account type: closes the dialog and tells the screen to go on.
 */
class ConfirmTypeClickListener implements View.OnClickListener {
	final RegisterFragment fragment;
	final PopupWindow popupWindow;

	ConfirmTypeClickListener(RegisterFragment fragment, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		if (fragment.listener != null) {
			fragment.listener.onTypeSelected();
		}
	}
}
