/*
 * Cancels the withdrawal popup: it restores the window's background alpha to fully opaque and
 * dismisses the popup without submitting anything.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.PopupWindow;

class WithdrawDismissClickListener implements View.OnClickListener {

	final WithdrawActivity activity;
	private final PopupWindow popupWindow;
	
	WithdrawDismissClickListener(WithdrawActivity activity,
			PopupWindow popupWindow) {
		super();
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		this.activity.setBackgroundAlpha(1f);
		popupWindow.dismiss();
	}

}
