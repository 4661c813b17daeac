/*
 * Tied at construction to one popup; each click restores full background opacity and dismisses
 * that popup, leaving the activity's popup fields unchanged.
 */
package com.ixvivo.activity.detail;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 恢复背景透明度并关闭弹窗
 */
class PopupDismissClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;

	PopupDismissClickListener(TaskDetailActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popupWindow = popup;
	}

	private final PopupWindow popupWindow;

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1.0f);
		popupWindow.dismiss();
	}
}
