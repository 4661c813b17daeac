/*
 * When the popup it listens to closes, restores full background opacity and also closes
 * calsspopupwimdow if that is still set and showing.
 */
package com.ixvivo.activity.taskExecute;

class DetailPopupDismissListener implements
		android.widget.PopupWindow.OnDismissListener {

	final TaskExecuteDetailActivity activity;

	DetailPopupDismissListener(final TaskExecuteDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1f);
		if (activity.calsspopupwimdow!=null && activity.calsspopupwimdow.isShowing()) {
			activity.calsspopupwimdow.dismiss();
		}
	}

}
