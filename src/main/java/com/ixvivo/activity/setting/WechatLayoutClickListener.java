package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The layout around the choices of the withdraw-type popup: a tap on it closes the popup and
 * restores full background alpha.
 */
class WechatLayoutClickListener implements View.OnClickListener {
	final MyWalletActivity activity;
	final PopupWindow popup;

	WechatLayoutClickListener(MyWalletActivity activity, PopupWindow popup) {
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
