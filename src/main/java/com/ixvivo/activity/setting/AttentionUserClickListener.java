/*
 * Opens the profile of whichever user is stored as the clicked view's tag, so one instance can
 * serve every row; type "3" users open the movie-store detail screen by shop id, and others go to
 * PersonInfoActivity via jump2Page.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;

class AttentionUserClickListener implements View.OnClickListener {

	final AttentionActivity activity;
	
	AttentionUserClickListener(AttentionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UserInfo user = (UserInfo) v.getTag();
		if("3".equals(user.getUserType())){
			this.activity.startActivity(new Intent(this.activity, MovieStoreDetailActivity.class).putExtra(AppConstants.movieShopIdKey, user.getShopId()));
		}else{
			this.activity.jump2Page(PersonInfoActivity.class, user);
		}
	}
	
}
