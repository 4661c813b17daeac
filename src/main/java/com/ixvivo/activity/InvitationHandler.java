/*
 * Handles messages for the invitation screen on the handler's thread. A valid-code message opens
 * StartActivity and finishes this screen. An invalid-code message inflates the invitation layout,
 * binds its annotated views through ViewUtils and then shows the loading dialog.
 */
package com.ixvivo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixvivo.R;
import com.lidroid.xutils.ViewUtils;

/**
 * 邀请码页面消息处理
 * 
 */
class InvitationHandler extends Handler {
	final InvitationActivity invitationActivity;

	InvitationHandler(InvitationActivity invitationActivity) {
		this.invitationActivity = invitationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case InvitationActivity.WHAT_VALID_CODE:
			intent = new Intent();
			intent.setClass(invitationActivity, StartActivity.class);
			invitationActivity.startActivity(intent);
			invitationActivity.finish();
			break;
		case InvitationActivity.WHAT_INVALID_CODE:
			invitationActivity.setContentView(R.layout.invitation_activity);
			// Injection has to follow setContentView, because the views it binds only exist once
			// the layout is inflated.
			ViewUtils.inject(invitationActivity);
			invitationActivity.showLoadingDialog();
			break;
		default:
			break;
		}
	}

}
