/*
 * Opens the detail screen for the store bound to one ranking row, starting it from the adapter's
 * activity with the store id under EXTRA_SHOP_ID.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.config.AppConstants;

class RankStoreItemClickListener implements View.OnClickListener {

	final RankStoreAdapter adapter;
	private final MovieShopVo shop; 

	RankStoreItemClickListener(RankStoreAdapter adapter,
			MovieShopVo shop) {
		this.adapter = adapter;
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		// A store with no id ignores the tap.
		if (shop.getId() != null) {
			Intent intent = new Intent(this.adapter.activity, MovieStoreDetailActivity.class);
			intent.putExtra(AppConstants.EXTRA_SHOP_ID, shop.getId());
			this.adapter.activity.startActivity(intent);
		}
	}
	
}
