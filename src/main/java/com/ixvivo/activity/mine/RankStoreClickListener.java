/*
 * Opens StoreDetailActivity for the clicked ranked store, starting it from the activity held by
 * the rank adapter and passing the store id under AppConstants.movieShopIdKey.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.config.AppConstants;

/**
 * Opens the clicked ranked store's detail page.
 */
class RankStoreClickListener implements View.OnClickListener {

    final RankStoreActivity.StoreRankAdapter holder;
    final MovieShopVo shop;

    RankStoreClickListener(RankStoreActivity.StoreRankAdapter holder, MovieShopVo shop) {
        this.holder = holder;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        // A store without an id opens nothing, so the detail page is never started with a null id.
        if (shop.getId() == null) {
            return;
        }
        Intent intent = new Intent(holder.activity, StoreDetailActivity.class);
        intent.putExtra(AppConstants.movieShopIdKey, shop.getId());
        holder.activity.startActivity(intent);
    }
}
