/*
 * Handles a tap on the follow button. Unless ImageUtil.isRecentAction(2000L) reports a recent
 * action, it shows a debug toast with the row position and opens the fragment's dialog. It then
 * runs a FollowTask with the fragment's handler, context, user info, the tapped view and its tag
 * map.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.task.FollowTask;
import com.ixvivo.activity.util.ImageUtil;

import java.util.Map;

class AttentionOrgFollowClickListener implements View.OnClickListener {
	final AttentionOrgAdapter adapter;

	AttentionOrgFollowClickListener(AttentionOrgAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!ImageUtil.isRecentAction(2000L)) {
			// The tag is the map set by AttentionOrgAdapter. Its position value is a string.
			Map<String, String> map = (Map<String, String>) v.getTag();
			String position = map.get("position");
			adapter.fragment.toastForDebug("点击关注，position=" + position + "，将关注此用户！");
			adapter.fragment.showDialog();
			FollowTask followTask = new FollowTask(adapter.fragment.handler,
					adapter.fragment.getContext(), adapter.fragment
							.getUserInfo(), v, map);
			followTask.execute();
		}
	}
}
