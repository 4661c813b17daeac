/*
 * Opens TaskDetailActivity when a task in TaskFragment's RecyclerView adapter is tapped, passing
 * the captured task's id under "taskid". The activity is started from the fragment's activity, and
 * the zoom-in and zoom-out transition follows at once.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class TaskFragmentTabClickListener implements View.OnClickListener {

    final TaskFragment.TaskRecyclerAdapter owner;
    final AsopTaskExt task;

    TaskFragmentTabClickListener(TaskFragment.TaskRecyclerAdapter owner, AsopTaskExt task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.fragment.activity, TaskDetailActivity.class);
        i.putExtra("taskid", task.getId());
        owner.fragment.activity.startActivity(i);
        owner.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
