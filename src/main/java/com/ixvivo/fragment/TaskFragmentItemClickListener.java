/*
 * Opens TaskDetailActivity for a task tapped in TaskFragment's list adapter. It reaches the
 * hosting activity through the adapter's fragment and passes the task id under "taskid". The zoom
 * transition is applied right after the start, which Android requires for the animation to take
 * effect.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class TaskFragmentItemClickListener implements View.OnClickListener {

    final TaskFragment.TaskListAdapter owner;
    final AsopTaskExt task;

    TaskFragmentItemClickListener(TaskFragment.TaskListAdapter owner, AsopTaskExt task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.fragment.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", task.getId());
        owner.fragment.activity.startActivity(intent);
        owner.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
