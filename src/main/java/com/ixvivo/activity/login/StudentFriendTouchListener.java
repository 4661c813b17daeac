package com.ixvivo.activity.login;

import android.view.MotionEvent;
import android.view.View;

import com.ixvivo.config.AppConstants;

/**
 * Picks the student's friend (alumnus) account type (2, read as AppConstants.pendingCount by the later steps) and asks
 * for confirmation.
 */
class StudentFriendTouchListener implements View.OnTouchListener {
	final RegisterFragment fragment;

	StudentFriendTouchListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AppConstants.pendingCount = 2;
			fragment.showRoundCornerDialog(fragment.getActivity(), fragment.rootView);
		}
		return true;
	}
}
