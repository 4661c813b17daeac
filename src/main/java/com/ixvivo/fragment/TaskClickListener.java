/*
 * Opens TaskDetailActivity for the task bound to this listener, passing its id under "taskid". It
 * starts the activity through the home fragment's host activity rather than the fragment.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class TaskClickListener implements View.OnClickListener {
    final HomeFragmentold.MissionAdapter adapter;
    final AsopTaskExt task;

    TaskClickListener(HomeFragmentold.MissionAdapter adapter, AsopTaskExt task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.homeFragment.activity,
                TaskDetailActivity.class);
        intent.putExtra("taskid",
                task.getId());
        adapter.homeFragment.activity.startActivity(intent);
    }
}
