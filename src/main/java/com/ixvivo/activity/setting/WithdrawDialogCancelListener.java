package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The close icon and the layout around the choices of the withdraw-type popup: restores full
 * background alpha and dismisses the popup, skipping a null window.
 */
class WithdrawDialogCancelListener implements View.OnClickListener {
	final MyWalletActivity activity;
	final PopupWindow popup;

	WithdrawDialogCancelListener(MyWalletActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		if (popup != null) {
			popup.dismiss();
		}
	}
}
