/*
 * Opens the profile of the user given at construction: a type "3" user starts
 * MovieStoreDetailActivity with its shop id under EXTRA_SHOP_ID, and any other user is handed to
 * jump2Page with PersonInfoActivity.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;

class AttentionUserInfoClickListener implements View.OnClickListener {

	final AttentionActivity activity;
	private final UserInfo user; 
	
	AttentionUserInfoClickListener(AttentionActivity activity,
			UserInfo user) {
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		// A null user type falls to the else branch.
		if("3".equals(user.getUserType())){
			Intent intent = new Intent(this.activity, MovieStoreDetailActivity.class);
			intent.putExtra(AppConstants.EXTRA_SHOP_ID,user.getShopId());
			this.activity.startActivity(intent);
		}else{
			this.activity.jump2Page(PersonInfoActivity.class, user);
		}
	}
	

}
