/*
 * Confirms the deletion of a reward. It removes the reward from both the visible list and the full
 * rewardVos list, then refreshes the list before closing the dialog.
 */
package com.ixvivo;

import android.content.DialogInterface;

import com.ixvivo.bean.TaskRewardVo;

class RewardDeleteListener implements DialogInterface.OnClickListener {
    final PublishPayActivity activity;
    private final TaskRewardVo taskRewardVo;

    RewardDeleteListener(final PublishPayActivity activity,final TaskRewardVo taskRewardVo) {
        this.activity = activity;
        this.taskRewardVo = taskRewardVo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.visibleRewardVos.remove(taskRewardVo);
        activity.rewardVos.remove(taskRewardVo);
        activity.refreshRewardList();
        dialog.dismiss();
    }
}
