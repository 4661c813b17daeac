/*
 * Click handler for a ranking row whose tag is an AsopUser. It copies the id, avatar, nickname,
 * user type and VIP flag into a new UserInfo. A logged-in viewer opens PersonInfoActivity with
 * that copy as the "intentTranslateObject" extra, and anyone else goes to the login screen.
 */
package com.ixvivo.activity.home;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.UserInfo;

/**
 * 点击排行榜上的用户（标签中的 AsopUser）：已登录时打开其个人页面，否则去登录
 */
class UserCardClickListener implements View.OnClickListener {

	final BaseFragement fragment;

	UserCardClickListener(BaseFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AsopUser user = (AsopUser) v.getTag();
		// The copy is built before the login check, so it is created even when the result is a
		// trip to the login screen.
		UserInfo ui = new UserInfo();
		ui.setId(user.getId());
		ui.setAvatarSrc(user.getAvatarSrc());
		ui.setNickName(user.getNickName());
		ui.setUserType(user.getUserType());
		ui.setVip(user.getVip());
		// The test uses the viewer's own userInfo, not the clicked user.
		if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
			Intent intent = new Intent(fragment.getActivity(), PersonInfoActivity.class);
			intent.putExtra("intentTranslateObject", ui);
			fragment.startActivity(intent);
		} else {
			fragment.jump2Page(LoginActivity.class);
		}
	}
}
