/*
 * Opens StoreDetailActivity for the shop in one StoreFragment list row. It reaches the fragment
 * through its ShopAdapter and passes the shop id under the key from AppConstants. The start goes
 * through the fragment, and no custom transition is applied.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.config.AppConstants;

class StoreShopClickListener implements View.OnClickListener {

    final StoreFragment.ShopAdapter owner;
    final MovieShopVo shop;

    StoreShopClickListener(StoreFragment.ShopAdapter owner, MovieShopVo shop) {
        this.owner = owner;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.fragment.activity, StoreDetailActivity.class);
        intent.putExtra(AppConstants.movieShopIdKey, shop.getId());
        owner.fragment.startActivity(intent);
    }
}
