/*
 * Click listener whose onClick does nothing, and it keeps the home page activity without ever
 * reading it.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(OtherHomePageActivity activity){
		this.activity = activity;
	}

	final OtherHomePageActivity activity;

	public void onClick(View v) {

	}
}
