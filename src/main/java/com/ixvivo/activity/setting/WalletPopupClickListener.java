package com.ixvivo.activity.setting;

import android.view.View;

/**
 * The cancel strip under the pay-type popup: closes both popups, clears both references and
 * restores full background alpha.
 */
class WalletPopupClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	WalletPopupClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.roundCornerPopup.dismiss();
		activity.bottomPopup.dismiss();
		activity.roundCornerPopup = null;
		activity.bottomPopup = null;
		activity.setBackgroundAlpha(1f);
	}
}
