/*
 * Opens the profile of the user given at construction: a user of type "3" goes to the movie-store
 * detail screen keyed by its shop id, and any other type goes to PersonInfoActivity through
 * jump2Page.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;

class AttentionJumpClickListener implements View.OnClickListener {

	final AttentionActivity activity;
	private final UserInfo user; 
	
	AttentionJumpClickListener(AttentionActivity activity, UserInfo user) {
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		if("3".equals(user.getUserType())){
			// This link passes the shop id under movieShopIdKey, while the rank and user-info
			// listeners use EXTRA_SHOP_ID.
			this.activity.startActivity(new Intent(this.activity, MovieStoreDetailActivity.class).putExtra(AppConstants.movieShopIdKey, user.getShopId()));
		}else{
			this.activity.jump2Page(PersonInfoActivity.class, user);
		}
	}
	

}
