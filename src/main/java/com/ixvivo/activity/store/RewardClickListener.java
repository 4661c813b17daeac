/*
 * Handles the reward button on a discussion. Logged-out users go to LoginActivity; a logged-in
 * user may open ShopScoreRewardActivity with request code 204.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.ShopScoreRewardActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.util.ToastUtils;

class RewardClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	RewardClickListener(MovieStoreDetailActivity activity, int position,
			ShopDiscussVo bean) {
		this.activity = activity;
		this.position = position;
		this.bean = bean;
	}

	private final int position;
	private final ShopDiscussVo bean;

	@Override
	public void onClick(View v) {
		if (activity.userInfo != null && activity.userInfo.isLogin()) {
			activity.pendingIndex = position;
			// The reward page opens only when the user's id equals the shop's org admin id. Even
			// then, a discussion whose user type is "3" shows a toast instead; for any other user,
			// the click only sets pendingIndex.
			if (activity.movieShop.getShopOrgAdminId().equals(activity.userInfo.getId())) {
				if ("3".equals(bean.getUserType())) {
					ToastUtils.show(activity, "不能给铺子打赏");
				} else {
					activity.jump2Page(ShopScoreRewardActivity.class, bean,
							204);
				}
			}
		} else {
			activity.jump2Page(LoginActivity.class);
		}
	}
}
