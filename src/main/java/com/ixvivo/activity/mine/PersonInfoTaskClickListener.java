/*
 * Opens the task detail screen for one task row in the person info list. It starts the screen from
 * the adapter's activity and passes the task id under "taskid". The task is captured when the
 * listener is built, so each row's listener carries its own task.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.TaskCompleteVo;

class PersonInfoTaskClickListener implements View.OnClickListener {
    final PersonInfoActivity.TaskListAdapter holder;
    final TaskCompleteVo task;

    PersonInfoTaskClickListener(PersonInfoActivity.TaskListAdapter holder, TaskCompleteVo task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        String hoId = task.getTaskId();
        Intent intent = new Intent(holder.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", hoId);
        holder.activity.startActivity(intent);
    }
}
