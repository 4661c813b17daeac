/*
 * Opens the task detail screen for the activity's current task, passing its id under the extra key
 * "taskid".
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;

class TaskDetailClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    TaskDetailClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent it = new Intent(activity, TaskDetailActivity.class);
        it.putExtra("taskid", activity.task.getId());
        activity.startActivity(it);
    }
}
