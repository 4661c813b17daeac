/*
 * Click listener bound to one task row that forwards the click to TaskManageActivity with that
 * row's task.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.bean.AsopTaskExt;

/**
 * Opens the add-money dialog of TaskManageActivity for the task.
 */
class AddMoneyClickListener implements View.OnClickListener {
    final TaskManageActivity activity;
    /**
     * The task is fixed when the listener is built, so each row needs its own listener.
     */
    final AsopTaskExt task;

    AddMoneyClickListener(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        activity.showAddMoneyDialog(task);
    }
}
