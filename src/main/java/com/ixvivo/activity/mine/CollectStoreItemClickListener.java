/*
 * Opens the store detail screen for one collected store when its row is clicked, passing the
 * store's id under the shared movie-shop id key.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.config.AppConstants;

class CollectStoreItemClickListener implements View.OnClickListener {

    final CollectStoreActivity.CollectStoreAdapter outer;
    /**
     * Fixed at construction, so each listener opens the store it was created for rather than
     * reading a position at click time.
     */
    final MovieShopVo movie;

    CollectStoreItemClickListener(CollectStoreActivity.CollectStoreAdapter $outer, MovieShopVo movie) {
        this.outer = $outer;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        // The outer adapter's activity is both the Intent's context and the one that starts it.
        Intent intent = new Intent(outer.activity, StoreDetailActivity.class);
        intent.putExtra(AppConstants.movieShopIdKey, movie.getId());
        outer.activity.startActivity(intent);
    }
}
