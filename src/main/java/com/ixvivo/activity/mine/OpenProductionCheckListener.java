/*
 * Opens ProductionCheckActivity for a managed task. It copies the task's id and share base number
 * into a new Task object and hands that object to the activity's jump2Page.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.activity.taskExecute.ProductionCheckActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Task;

class OpenProductionCheckListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final AsopTaskExt task;

    OpenProductionCheckListener(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Only these two fields are set; every other field of the new Task keeps its default
        // value.
        Task checkTask = new Task();
        checkTask.setId(task.getId());
        checkTask.setShareBaseNumber(task.getShareBaseNumber());
        activity.jump2Page(ProductionCheckActivity.class, checkTask);
    }
}
