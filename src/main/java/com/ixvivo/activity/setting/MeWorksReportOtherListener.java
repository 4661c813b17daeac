/*
 * Completes a report with the generic "其他" reason. It follows the same flow as the other
 * report-reason listeners: set the content, close and clear both popups, restore opacity and send.
 */
package com.ixvivo.activity.setting;

import android.view.View;

/**
 * 
 * 发送其他信息举报信息
 */
class MeWorksReportOtherListener implements View.OnClickListener{
	
	final MeWorksActivity activity;

	MeWorksReportOtherListener(MeWorksActivity meWorksActivity) {
		this.activity = meWorksActivity;
	}

	@Override
	public void onClick(View v) {
		//其他
		activity.feedback.setContent("其他");
		activity.operatePopup.dismiss();
		activity.operatePopup = null;
		activity.attentionPopup.dismiss();
		activity.attentionPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.sendFeedback();
		
	}
}
