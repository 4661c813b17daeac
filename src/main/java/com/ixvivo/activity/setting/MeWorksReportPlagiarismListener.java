/*
 * Completes a report with the plagiarism reason. It follows the same flow as the other
 * report-reason listeners: set the content, close and clear both popups, restore opacity and send.
 */
package com.ixvivo.activity.setting;

import android.view.View;

/**
 * 
 * 发送抄袭内容举报信息
 */
class MeWorksReportPlagiarismListener implements View.OnClickListener{
	
	final MeWorksActivity activity;

	MeWorksReportPlagiarismListener(MeWorksActivity meWorksActivity) {
		this.activity = meWorksActivity;
	}

	@Override
	public void onClick(View v) {
		//抄袭内容
		activity.feedback.setContent("抄袭内容");
		activity.operatePopup.dismiss();
		activity.operatePopup = null;
		activity.attentionPopup.dismiss();
		activity.attentionPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.sendFeedback();
	}
}
