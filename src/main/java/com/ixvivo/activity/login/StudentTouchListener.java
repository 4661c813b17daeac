package com.ixvivo.activity.login;

import android.view.MotionEvent;
import android.view.View;

import com.ixvivo.config.AppConstants;

/**
 * Picks the student account type (1, read as AppConstants.pendingCount by the later steps) and asks
 * for confirmation.
 */
class StudentTouchListener implements View.OnTouchListener {
	final RegisterFragment fragment;

	StudentTouchListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AppConstants.pendingCount = 1;
			fragment.showRoundCornerDialog(fragment.getActivity(), fragment.rootView);
		}
		return true;
	}
}
