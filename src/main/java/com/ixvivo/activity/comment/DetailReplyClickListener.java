/*
 * Turns a tap on a comment row into a reply. It sets the prefix, hint and reply target on the
 * activity, and shows the keyboard.
 */
package com.ixvivo.activity.comment;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.util.ImageUtil;

class DetailReplyClickListener implements View.OnClickListener {
	final CommentDetailActivity activity;

	DetailReplyClickListener(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Returns early while ImageUtil.isRecentAction(2000L) returns true.
		if (ImageUtil.isRecentAction(2000L)) return;
		AsopComment comment = (AsopComment)v.getTag();
		
		// The prefix becomes the hint and is prepended to the message when it is sent.
		activity.replyPrefix = "回复"+comment.getUserNickName()+"：";
		activity.commentInput.setHint(activity.replyPrefix);
		activity.replyUserId = comment.getUserId();
		ImageUtil.showKeyboard(activity.commentInput);
	}
	
}
