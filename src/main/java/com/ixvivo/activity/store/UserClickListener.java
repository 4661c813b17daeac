/*
 * Opens the page of whoever posted a discussion, after making sure the viewer is logged in.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;

class UserClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	UserClickListener(MovieStoreDetailActivity activity, ShopDiscussVo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	private final ShopDiscussVo bean;

	@Override
	public void onClick(View v) {

		if (activity.userInfo == null || !activity.userInfo.isLogin()) {
			activity.jump2Page(LoginActivity.class);
			return;
		}
		// User type "1" opens PersonInfoActivity with a UserInfo that carries only the publisher
		// id. Type "3" opens another MovieStoreDetailActivity for the discussion's movie id, when
		// one is present. Other types do nothing.
		if (bean.getUserType().equals("1")) {
			UserInfo user = new UserInfo();
			user.setId(bean.getPulishId());
			activity.jump2Page(PersonInfoActivity.class, user);
		} else if (bean.getUserType().equals("3")) {
			if (!TextUtils.isEmpty(bean.getMovieId())) {
				Intent intent = new Intent(activity, MovieStoreDetailActivity.class);
				intent.putExtra(AppConstants.movieShopIdKey, bean.getMovieId());
				activity.startActivity(intent);
			}
		}
	}
}
