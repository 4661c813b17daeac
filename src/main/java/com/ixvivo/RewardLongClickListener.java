/*
 * Starts the delete confirmation for a reward row on long press.
 */
package com.ixvivo;

import android.view.View;

import com.ixvivo.bean.TaskRewardVo;

class RewardLongClickListener implements View.OnLongClickListener {
    final RewardAdapter adapter;
    private final TaskRewardVo taskRewardVo;

    RewardLongClickListener(final RewardAdapter adapter,final TaskRewardVo taskRewardVo) {
        this.adapter = adapter;
        this.taskRewardVo = taskRewardVo;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.confirmDeleteReward(taskRewardVo);
        // Returning true consumes the long press, so the row's click listener does not also open
        // the editor.
        return true;
    }
}
