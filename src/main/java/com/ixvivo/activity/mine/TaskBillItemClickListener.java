/*
 * Click listener for TaskBillActivity rows. It reads the task from the clicked view's tag and
 * copies its fields into a new Task through ImageUtil.copyTaskFields. It then opens
 * TaskDetailActivity with the task id under "taskid".
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

/**
 * ListItem click listener for TaskBillActivity.
 */
class TaskBillItemClickListener implements View.OnClickListener {

    final TaskBillActivity activity;

    TaskBillItemClickListener(TaskBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an AsopTask, or this cast throws before anything opens.
        AsopTask task = (AsopTask) v.getTag();
        Task taskCopy = new Task();
        try {
            ImageUtil.copyTaskFields(task, taskCopy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("taskid", task.getId());
        activity.startActivity(intent);
    }
}
