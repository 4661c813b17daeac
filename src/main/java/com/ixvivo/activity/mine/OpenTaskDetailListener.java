/*
 * Starts TaskDetailActivity for the task, passing only its id under the "taskid" extra, and plays
 * the zoom in/out transition.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class OpenTaskDetailListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final AsopTaskExt task;

    OpenTaskDetailListener(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // activity.activity is the Context used both to build and to start the intent.
        // overridePendingTransition must come after startActivity to apply to this launch.
        Intent intent = new Intent(activity.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", task.getId());
        activity.activity.startActivity(intent);
        activity.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
