/*
 * Click handler for "join by photo": the view's tag holds the Task itself. A logged-in user opens
 * ExecuteTaskActivity for it, and anyone else goes to the login screen.
 */
package com.ixvivo.activity.home;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.taskExecute.ExecuteTaskActivity;
import com.ixvivo.bean.Task;

/**
 * 拍照参加（标签是该行的 Task）：已登录时打开该任务的执行页面拍照上传，否则去登录
 */
class PhotoJoinClickListener implements View.OnClickListener {

	final LightListFragment fragment;

	PhotoJoinClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
			// Unlike the other row listeners, no position arithmetic is needed here, because the
			// tag is the Task.
			fragment.jump2Page(ExecuteTaskActivity.class, (Task) v.getTag());
		} else {
			fragment.jump2Page(LoginActivity.class);
		}
	}
}
