package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.BeanUtils;

class NoticeUserClickListener implements android.view.View.OnClickListener {

	final NoticeMessageActivity activity;

	NoticeUserClickListener(NoticeMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an AsopUserExt. BeanUtils fills a fresh UserInfo from it, and no
		// fast-click guard applies here.
		AsopUserExt user = (AsopUserExt) v.getTag();
		String userType = user.getUserType();

		UserInfo userInfo = new UserInfo();
		BeanUtils.copyProperties(user, userInfo);
		activity.jump2Page(PersonalCenterActivity.class, userInfo);
	}

};
