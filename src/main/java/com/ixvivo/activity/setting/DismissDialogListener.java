/*
 * Click handler that closes both the operate and attention popups, clears the activity's
 * references to them and restores full background opacity.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	
	final MeWorksActivity activity;

	DismissDialogListener(MeWorksActivity meWorksActivity) {
		this.activity = meWorksActivity;
	}

	@Override
	public void onClick(View v) {
		// 关闭popupwindow
		activity.operatePopup.dismiss();
		activity.attentionPopup.dismiss();
		activity.operatePopup = null;
		activity.attentionPopup = null;
		// Undoes the 0.3 dimming that is applied when the report menu opens.
		activity.setBackgroundAlpha(1.0f);
	}

}
