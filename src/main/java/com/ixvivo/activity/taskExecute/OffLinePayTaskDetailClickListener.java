/*
 * Opens TaskDetailActivity for the Task stored as the clicked view's tag, passing its id as the
 * taskid extra.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

// 跳转到任务详情页
class OffLinePayTaskDetailClickListener implements View.OnClickListener {
    final TaskExecuteOffLinePayActivity activity;

    OffLinePayTaskDetailClickListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity) {
        activity = taskExecuteOffLinePayActivity;
    }

    // 传递任务ID跳转任务详情页
    @Override
    public void onClick(View view) {
        // Precondition: the tag is a non-null Task, because getId is called on it without a check.
        Task task = (Task) view.getTag();
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("taskid", task.getId());
        activity.startActivity(intent);
    }
}
