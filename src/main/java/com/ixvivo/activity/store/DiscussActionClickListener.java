/*
 * Handles the report action on a discussion row in MovieStoreDetailActivity.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.ShopDiscussVo;

class DiscussActionClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	DiscussActionClickListener(MovieStoreDetailActivity activity, ShopDiscussVo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	private final ShopDiscussVo bean;

	@Override
	public void onClick(View v) {

		// A missing or logged-out user is sent to LoginActivity and nothing is reported. Otherwise
		// the discussion id goes to reportWithId with the code "30".
		if (activity.userInfo == null || !activity.userInfo.isLogin()) {
			activity.jump2Page(LoginActivity.class);
			return;
		}
		activity.reportWithId("30", bean.getId());
	}
}
