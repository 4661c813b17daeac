package com.ixvivo.activity.base;

import android.widget.PopupWindow;

public class PullRefreshShareFragmentActivity$poponDismissListener implements
		PopupWindow.OnDismissListener {
	final PullRefreshShareFragmentActivity activity;
	public PullRefreshShareFragmentActivity$poponDismissListener(PullRefreshShareFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		// Restores full window opacity when the popup closes.
		activity.backgroundAlpha(1f);
	}
}
