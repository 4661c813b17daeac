/*
 * Click handler for the publisher's avatar or nickname in a row. The view's tag holds the 1-based
 * row number, which is turned into an index into the fragment's taskList. A logged-in user is
 * taken to the publisher's page, and anyone else to the login screen.
 */
package com.ixvivo.activity.home;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.Task;

/**
 * 点击行内发布者头像或昵称（标签是行号）：已登录时打开发布者的个人页面，否则去登录
 */
class AvatarClickListener implements View.OnClickListener {

	final LightListFragment fragment;

	AvatarClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The tag is 1-based, so row 1 maps to taskList index 0; a tag that is not an Integer
		// makes this cast throw.
		Task task = fragment.taskList.get((Integer) v.getTag() - 1);
		if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
			fragment.jump2Page(PersonInfoActivity.class, task.getUserInfo());
		} else {
			fragment.jump2Page(LoginActivity.class);
		}
	}
}
