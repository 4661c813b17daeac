/*
 * Opens a profile page when a comment avatar is tapped. It reads the comment from the clicked
 * view's tag and chooses the page by whether the commenter is the signed-in user and by the task's
 * publisher type.
 */
package com.ixvivo.activity.comment;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.setting.MeFragmentActivity;
import com.ixvivo.activity.setting.OtherHomePageActivity;
import com.ixvivo.activity.setting.OtherUserCenterFragmentActivity;
import com.ixvivo.bean.UserInfo;

class AvatarClickListener implements View.OnClickListener {
	final CommentActivity activity;

	AvatarClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AsopComment comment = (AsopComment)v.getTag();
		if (comment == null) return;
		if (comment != null && comment.getUserId().equals(activity.userInfo.getId())) {
			// For the user's own comment, publisher type "1" opens one page and "2" or "3" opens
			// another; any other value opens nothing.
			if ("1".equals(activity.task.getPublisherType())) {
				activity.jump2Page(MeFragmentActivity.class);
			} else if ("3".equals(activity.task.getPublisherType()) || "2".equals(activity.task.getPublisherType())) {
				activity.jump2Page(OtherUserCenterFragmentActivity.class);
			}
		} else {
			// Another user's profile is built from the fields carried on the comment and passed to
			// the next page.
			UserInfo user = new UserInfo();
			user.setId(comment.getUserId());
			user.setAvatarSrc(comment.getUserAvatar());
			user.setNickName(comment.getUserNickName());
			user.setUserType(comment.getUserType());
			user.setVip(comment.getUserVip());
			activity.jump2Page(OtherHomePageActivity.class,user);
		}
	}
	
}
