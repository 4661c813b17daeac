/*
 * Message handler for ShopScoreRewardActivity: a message with what 200 records the reward result
 * and then finishes the activity, and any other what is ignored.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for ShopScoreRewardActivity.
 */
class RewardResultHandler extends Handler {

    final ShopScoreRewardActivity activity;

    RewardResultHandler(ShopScoreRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // setRewardResult runs before finish, so the result is set while the activity is still
            // open.
            case 200:
                activity.setRewardResult();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
