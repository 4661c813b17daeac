package com.ixvivo.activity.publish;

import android.content.DialogInterface;

import com.ixvivo.bean.TaskRewardVo;

/**
 * OK button of the delete reward dialog: takes the reward out of the task and shows the list
 * again.
 */
class ReportOptionClickListener implements DialogInterface.OnClickListener {
    final PublishPayActivity activity;
    private final TaskRewardVo reward;

    ReportOptionClickListener(PublishPayActivity activity, TaskRewardVo reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.rewardVos.remove(reward);
        activity.refreshRewards();
        dialog.dismiss();
    }
}
