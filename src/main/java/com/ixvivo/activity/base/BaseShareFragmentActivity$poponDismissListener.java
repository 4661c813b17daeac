package com.ixvivo.activity.base;

import android.widget.PopupWindow;

/**
 * Restores the activity window to full opacity when the popup closes.
 */
public class BaseShareFragmentActivity$poponDismissListener implements PopupWindow.OnDismissListener{
	private final BaseShareFragmentActivity activity;

	public BaseShareFragmentActivity$poponDismissListener(BaseShareFragmentActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onDismiss() {
		activity.backgroundAlpha(1f);
	}
}
