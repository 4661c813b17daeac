/*
 * Opens SendContentActivity in "comment" mode with request code 204 to reply to a discussion. A
 * user who is absent or logged out is sent to LoginActivity instead.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.ShopDiscussVo;

class ReplyClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	ReplyClickListener(MovieStoreDetailActivity activity, int position, ShopDiscussVo bean) {
		this.activity = activity;
		this.position = position;
		this.bean = bean;
	}

	private final int position;
	private final ShopDiscussVo bean;

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.isLogin()) {
			// The row position is stored in the activity's shared pendingIndex before the jump, as
			// the comment-line and reward handlers also do.
			activity.pendingIndex = position;
			activity.jump2Page(SendContentActivity.class, bean,
					204, "comment");
		} else {
			activity.jump2Page(LoginActivity.class);
		}
	}

}
