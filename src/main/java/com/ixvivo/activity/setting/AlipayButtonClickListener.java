package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.mine.WithdrawActivity;

/**
 * The Alipay choice of the withdraw-type popup: closes the popup and opens the withdraw page.
 */
class AlipayButtonClickListener implements View.OnClickListener {
	final MyWalletActivity activity;
	final PopupWindow popup;

	AlipayButtonClickListener(MyWalletActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		if (popup != null) {
			popup.dismiss();
		}
		activity.jump2Page(WithdrawActivity.class);
	}
}
