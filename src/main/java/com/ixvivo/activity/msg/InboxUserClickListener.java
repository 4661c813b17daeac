/*
 * Opens PersonalCenterActivity for the clicked inbox entry, with a UserInfo built from the tagged
 * AsopInboxDb's id and user type.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.AsopInboxDb;
import com.ixvivo.bean.UserInfo;

class InboxUserClickListener implements android.view.View.OnClickListener {

	final PrivateLetterMessageActivity activity;

	InboxUserClickListener(PrivateLetterMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a non-null AsopInboxDb. Unlike the attention listeners, this one has no
		// null check and no fast-click guard.
		AsopInboxDb inbox = (AsopInboxDb) v.getTag();
		UserInfo userInfo = new UserInfo();
		userInfo.setId(inbox.getId());
		userInfo.setUserType(inbox.getUserType());
		Class<PersonalCenterActivity> clazz = PersonalCenterActivity.class;
		activity.jump2Page(clazz, userInfo);
	}

};
