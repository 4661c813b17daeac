package com.ixvivo.activity.login;

import android.view.MotionEvent;
import android.view.View;

import com.ixvivo.config.AppConstants;

/**
 * Picks the account type it is given (1 student, 2 student's friend (alumnus), 3 organisation; read as
 * AppConstants.accountType by the later steps) and asks for confirmation.
 */
class AccountTypeTouchListener implements View.OnTouchListener {
	final RegisterFragment fragment;
	private final int accountType;

	AccountTypeTouchListener(RegisterFragment fragment, int accountType) {
		this.fragment = fragment;
		this.accountType = accountType;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AppConstants.accountType = accountType;
			fragment.showRoundCornerDialog(fragment.getActivity(), fragment.rootView);
		}
		return true;
	}
}
