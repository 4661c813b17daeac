/*
 * Toggles the praise state of a discussion for a logged-in user and sends everyone else to
 * LoginActivity.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.ShopDiscussVo;

class PraiseClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	PraiseClickListener(MovieStoreDetailActivity activity, ShopDiscussVo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	private final ShopDiscussVo bean;

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.isLogin()) {
			// An isNice of "1" removes the praise and "0" adds it; both calls pass the code "22"
			// and the clicked view. Any other isNice value does nothing.
			if ("1".equals(bean.getIsNice())) {
				activity.callInvokeFunctionByRemove("22", bean.getId(), v,
						activity.userInfo);
			} else if ("0".equals(bean.getIsNice())) {
				activity.callInvokeFunctionByAdd("22", bean.getId(), "", v,
						activity.userInfo);
			}
		} else {
			activity.jump2Page(LoginActivity.class);
		}

	}
}
