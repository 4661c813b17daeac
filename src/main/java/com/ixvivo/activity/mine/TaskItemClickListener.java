/*
 * Opens the detail screen for a collected task, passing its id as "taskid", and plays a zoom
 * transition between the screens.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class TaskItemClickListener implements View.OnClickListener {
    final MeCollectTaskFragment fragment;
    final AsopTaskExt task;

    TaskItemClickListener(MeCollectTaskFragment fragment, AsopTaskExt task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", task.getId());
        fragment.activity.startActivity(intent);
        // overridePendingTransition must come directly after startActivity to apply to this
        // transition.
        fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
