/*
 * Each click starts a new ConvertCheckTask from the fragment's handler, activity and user info
 * plus the clicked view.
 */
package com.ixvivo.activity.home;

import android.view.View;

import com.ixvivo.activity.task.ConvertCheckTask;
import com.ixvivo.bean.TaskConvert;

/**
 * 关注发布者：检查通过后按钮显示为已关注
 */
class AttentionClickListener implements View.OnClickListener {

	final LightListFragment fragment;

	AttentionClickListener(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A non-null view tag that is not a TaskConvert throws ClassCastException here.
		new ConvertCheckTask(fragment.handler, fragment.getActivity(), fragment.userInfo, v, (TaskConvert) v.getTag())
				.execute();
	}
}
