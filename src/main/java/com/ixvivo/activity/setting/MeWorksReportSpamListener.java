/*
 * Completes a report with the spam reason. It follows the same flow as the other report-reason
 * listeners: set the content, close and clear both popups, restore opacity and send.
 */
package com.ixvivo.activity.setting;

import android.view.View;

/**
 * 
 * 发送恶意刷屏举报信息
 */
class MeWorksReportSpamListener implements View.OnClickListener{
	
	final MeWorksActivity activity;

	MeWorksReportSpamListener(MeWorksActivity meWorksActivity) {
		this.activity = meWorksActivity;
	}

	@Override
	public void onClick(View v) {
		//恶意刷屏
		activity.feedback.setContent("恶意刷屏");
		activity.operatePopup.dismiss();
		activity.operatePopup = null;
		activity.attentionPopup.dismiss();
		activity.attentionPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.sendFeedback();
		
	}

}
