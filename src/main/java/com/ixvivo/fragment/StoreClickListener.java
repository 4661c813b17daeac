/*
 * Opens StoreDetailActivity for the clicked store. It passes the shop id stored as the clicked
 * view's tag under AppConstants.movieShopIdKey.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.config.AppConstants;

class StoreClickListener implements View.OnClickListener {
    final HomeFragmentold.MovieStoreAdapter adapter;

    StoreClickListener(HomeFragmentold.MovieStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String set by the adapter when binding the row; the cast fails
        // otherwise.
        String movieShopId = (String) view.getTag();
        Intent intent = new Intent(adapter.homeFragment.activity,
                StoreDetailActivity.class);
        intent.putExtra(AppConstants.movieShopIdKey, movieShopId);
        adapter.homeFragment.startActivity(intent);
    }
}
