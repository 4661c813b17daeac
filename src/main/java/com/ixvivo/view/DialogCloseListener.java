/*
 * Click handler for the share confirmation dialog's close icon: it undoes the half-opacity dimming
 * of the activity window and dismisses the dialog.
 */
package com.ixvivo.view;

import android.view.View;
import android.widget.PopupWindow;

class DialogCloseListener implements View.OnClickListener {

	final SharePopupWindow popup;

	private final PopupWindow dialog;

	DialogCloseListener(SharePopupWindow popup, final PopupWindow dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Restore full opacity first; dismissing the dialog alone would leave the activity at the
		// 0.5 alpha set by showConfirmDialog.
		popup.setWindowAlpha(1.0f);
		dialog.dismiss();
	}
}
