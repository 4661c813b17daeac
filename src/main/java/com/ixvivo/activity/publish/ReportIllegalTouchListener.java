package com.ixvivo.activity.publish;

import android.view.View;

import com.ixvivo.bean.TaskRewardVo;

/**
 * Long press on a reward row: asks whether to delete that reward.
 */
class ReportIllegalTouchListener implements View.OnLongClickListener {
    final PublishPayActivity activity;
    private final TaskRewardVo reward;

    ReportIllegalTouchListener(PublishPayActivity activity, TaskRewardVo reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showDeleteDialog(reward);
        return true;
    }
}
