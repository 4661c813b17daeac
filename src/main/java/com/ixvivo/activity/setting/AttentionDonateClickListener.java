/*
 * Opens the donate-integral screen for one followed user when that row's donate label is tapped,
 * by passing the user through the adapter's activity to jump2Page.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.DonateIntegralActivity;
import com.ixvivo.bean.UserInfo;

class AttentionDonateClickListener implements View.OnClickListener {

	final AttentionUserAdapter adapter;
	private final UserInfo user; 
	
	AttentionDonateClickListener(AttentionUserAdapter adapter,  UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.jump2Page(DonateIntegralActivity.class, user);
	}
	

}
