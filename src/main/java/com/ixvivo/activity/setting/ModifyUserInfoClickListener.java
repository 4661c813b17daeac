/*
 * Opens ModifyUserInfoActivity through MeFragmentActivity.jump2Page on each click, without
 * checking login or user state.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class ModifyUserInfoClickListener implements android.view.View.OnClickListener {
	final MeFragmentActivity activity;

	ModifyUserInfoClickListener(MeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.jump2Page(ModifyUserInfoActivity.class);
	}
}
