/*
 * Negative-button listener for a reward dialog of ShopScoreRewardActivity: it only dismisses the
 * dialog and sends no reward request.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.ShopScoreRewardActivity;

import android.content.DialogInterface;

/**
 * Dismisses the reward dialog.
 */
class RewardCancelListener implements DialogInterface.OnClickListener {

    final ShopScoreRewardActivity activity;

    RewardCancelListener(ShopScoreRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
