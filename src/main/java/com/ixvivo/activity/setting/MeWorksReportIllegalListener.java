/*
 * Completes a report. It sets the illegal-content reason on the feedback prepared by the report
 * click listener, closes and clears both popups, restores full opacity and then sends the
 * feedback.
 */
package com.ixvivo.activity.setting;

import android.view.View;

/**
 * 
 * 发送违法、淫秽、暴力、政治敏感内容举报信息
 */
class MeWorksReportIllegalListener implements View.OnClickListener{
	
	final MeWorksActivity activity;

	MeWorksReportIllegalListener(MeWorksActivity meWorksActivity) {
		this.activity = meWorksActivity;
	}

	@Override
	public void onClick(View v) {
		//违法、淫秽、暴力、政治敏感
		activity.feedback.setContent("违法、淫秽、暴力、政治敏感");
		activity.operatePopup.dismiss();
		activity.operatePopup = null;
		activity.attentionPopup.dismiss();
		activity.attentionPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.sendFeedback();
		
	}

}
