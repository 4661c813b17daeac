/*
 * Positive-button listener for the reward dialog: it closes the dialog first and then calls
 * ShopScoreRewardActivity.requestReward.
 */
package com.ixvivo.activity.mine;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and requests the reward.
 */
class RewardConfirmListener implements DialogInterface.OnClickListener {

    final ShopScoreRewardActivity activity;

    RewardConfirmListener(ShopScoreRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestReward();
    }
}
