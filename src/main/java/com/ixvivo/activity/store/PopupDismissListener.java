/*
 * On a popup's dismissal, restores full background opacity and also closes choosePopup if it is
 * still showing, so the two popups close together.
 */
package com.ixvivo.activity.store;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MovieStoreDetailActivity activity;

	PopupDismissListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1.0f); // 重置背景颜色
		if (activity.choosePopup != null && activity.choosePopup.isShowing()) {
			activity.choosePopup.dismiss();
		}
	}
}
