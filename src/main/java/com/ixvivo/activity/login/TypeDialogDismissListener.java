package com.ixvivo.activity.login;

import android.widget.PopupWindow;

/**
 * Restores the screen's brightness when the account type dialog closes.
 */
class TypeDialogDismissListener implements PopupWindow.OnDismissListener {
	final RegisterFragment fragment;

	TypeDialogDismissListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.setBackgroundAlpha(1f);
	}
}
