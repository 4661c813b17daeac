/*
 * Opens the detail page of a completed task from the person-info list, passing its task id under
 * the taskid extra.
 */
package com.ixvivo;

import android.content.Intent;
import android.view.View;

import com.ixvivo.bean.TaskCompleteVo;

class TaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    private final TaskCompleteVo taskCompleteVo;

    TaskClickListener(final TaskAdapter adapter, final TaskCompleteVo taskCompleteVo) {
        this.adapter = adapter;
        this.taskCompleteVo = taskCompleteVo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", taskCompleteVo.getTaskId());
        adapter.activity.startActivity(intent);
    }
}
