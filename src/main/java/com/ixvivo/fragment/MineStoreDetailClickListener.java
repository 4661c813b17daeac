/*
 * Click listener for the old mine screen. It opens StoreDetailActivity for the user's shop,
 * passing the shop id from userInfo under AppConstants.movieShopIdKey.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.config.AppConstants;

class MineStoreDetailClickListener implements View.OnClickListener {
    final MineFragmentold fragment;

    MineStoreDetailClickListener(final MineFragmentold fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(this.fragment.activity, StoreDetailActivity.class);
        intent.putExtra(AppConstants.movieShopIdKey, this.fragment.userInfo.getShopId());
        this.fragment.startActivity(intent);
        // The zoom-in and zoom-out animation pair is set right after startActivity, so it applies
        // to this transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
