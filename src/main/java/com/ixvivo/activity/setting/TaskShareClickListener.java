package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

/**
 * The share and relay buttons of a collected work, tagged with its TaskExecute: opens the share
 * popup for it.
 */
class TaskShareClickListener implements View.OnClickListener {
	final MeCollectWorksFragment fragment;

	TaskShareClickListener(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareTask((TaskExecute) v.getTag());
	}
}
