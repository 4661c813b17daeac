/*
 * Guards the extra-reward submit button with the activity's payInProgress flag. When the flag is
 * true, it clears it and calls submitPayment; otherwise it only shows a toast.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.ToastUtil;

class SubmitRewardListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final AsopTaskExt task;

    SubmitRewardListener(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (activity.payInProgress.booleanValue()) {
            // The flag is cleared before submitting. A second tap before RewardCallback or
            // PayResultHandler sets it back to true only gets the toast.
            activity.payInProgress = Boolean.valueOf(false);
            activity.submitPayment(task);
            return;
        } else {
            ToastUtil.showShort(activity.getApplicationContext(), "\u8FFD\u52A0\u7684\u62A5\u916C\u5DF2\u7ECF\u63D0\u4EA4");
            return;
        }
    }
}
