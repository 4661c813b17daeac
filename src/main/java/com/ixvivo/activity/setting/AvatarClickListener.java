package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.UserInfo;

/**
 * Avatar taps. A view tagged with a UserInfo (a fan's row) opens that user's page; on the
 * profile-edit screen the avatar row offers a new photo.
 */
class AvatarClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	AvatarClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof UserInfo) {
			activity.jump2Page(PersonInfoActivity.class, (UserInfo) v.getTag());
		} else if (activity instanceof ModifySchoolFriendUserInfoActivity) {
			((ModifySchoolFriendUserInfoActivity) activity).uploadAvatar(v);
		}
	}
}
