/*
 * Holds one task and the MyTaskFragment adapter that created the listener. A click opens
 * TaskDetailActivity from the fragment's activity, passing the task's id under the extra taskid.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class TaskItemClickListener implements View.OnClickListener {
    final MyTaskFragment.TaskAdapter adapter;
    final AsopTaskExt task;

    TaskItemClickListener(final MyTaskFragment.TaskAdapter adapter, final AsopTaskExt task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.fragment.activity, TaskDetailActivity.class);
        // The id is read at click time from the task held here, so it matches the task given to
        // the constructor.
        intent.putExtra("taskid", this.task.getId());
        this.adapter.fragment.activity.startActivity(intent);
    }
}
