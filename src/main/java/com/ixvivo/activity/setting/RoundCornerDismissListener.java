package com.ixvivo.activity.setting;

import android.widget.PopupWindow;

/**
 * When the pay-type popup closes, the background alpha is restored and the cancel strip under it
 * closes too.
 */
class RoundCornerDismissListener implements PopupWindow.OnDismissListener {
	final MyWalletActivity activity;

	RoundCornerDismissListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1f);
		if (activity.bottomPopup != null && activity.bottomPopup.isShowing()) {
			activity.bottomPopup.dismiss();
		}
	}
}
