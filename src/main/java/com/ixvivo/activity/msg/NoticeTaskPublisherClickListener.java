/*
 * Opens PersonalCenterActivity for the publisher of the AsopTaskExt tagged on the clicked view.
 * The publisher's id and type are passed in a new UserInfo through jump2Page.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.UserInfo;

class NoticeTaskPublisherClickListener implements
		android.view.View.OnClickListener {

	final NoticeMessageActivity activity;

	NoticeTaskPublisherClickListener(NoticeMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		AsopTaskExt _task = (AsopTaskExt) v.getTag();
		// A view with no tag is ignored, and no fast-click guard applies here.
		if (_task != null) {
			UserInfo userInfo = new UserInfo();
			userInfo.setId(_task.getPublisherId());
			userInfo.setUserType(_task.getPublisherType());
			Class<PersonalCenterActivity> clazz = PersonalCenterActivity.class;
			activity.jump2Page(clazz, userInfo);
		}
	}

};
