package com.ixvivo.activity.login;

import android.view.MotionEvent;
import android.view.View;

import com.ixvivo.config.AppConstants;

/**
 * Picks the organisation account type (3, read as AppConstants.pendingCount by the later steps) and asks
 * for confirmation.
 */
class OrgTouchListener implements View.OnTouchListener {
	final RegisterFragment fragment;

	OrgTouchListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AppConstants.pendingCount = 3;
			fragment.showRoundCornerDialog(fragment.getActivity(), fragment.rootView);
		}
		return true;
	}
}
