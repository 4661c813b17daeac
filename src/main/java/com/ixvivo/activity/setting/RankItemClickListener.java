/*
 * Click handler for a ranking row that opens the clicked user's personal info page when the viewer
 * is logged in, or the login page otherwise.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;

class RankItemClickListener implements View.OnClickListener {
	RankItemClickListener(RankAdapter adapter, AsopUserExt ext) {
		this.adapter = adapter;
		this.ext = ext;
	}

	final RankAdapter adapter;
	private final AsopUserExt ext;

	public void onClick(View v) {
		AsopUser asopu = ext;
		// Only id, avatar, nickname, user type and VIP are copied into a new UserInfo, which is
		// passed to the next page.
		UserInfo ui = new UserInfo();
		ui.setId(asopu.getId());
		ui.setAvatarSrc(asopu.getAvatarSrc());
		ui.setNickName(asopu.getNickName());
		ui.setUserType(asopu.getUserType());
		ui.setVip(asopu.getVip());
		if ((adapter.activity.userInfo != null) && (adapter.activity.userInfo.isLogin())) {
			adapter.activity.jump2Page(PersonInfoActivity.class, ui);
		} else {
			adapter.activity.jump2Page(LoginActivity.class);
		}
	}
}
