/*
 * Opens TaskDetailActivityold for the clicked task, passing its id as "taskid" from the fragment's
 * host activity and applying the zoom enter and exit animations.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivityold;
import com.ixvivo.bean.AsopTaskExt;

/**
 * Opens the task in TaskDetailActivityold.
 */
class TakepartOldDetailClickListener implements View.OnClickListener {

    final TakepartTaskFragment.TaskAdapter holder;
    final AsopTaskExt task;

    TakepartOldDetailClickListener(TakepartTaskFragment.TaskAdapter holder, AsopTaskExt task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.activity, TaskDetailActivityold.class);
        intent.putExtra("taskid", task.getId());
        holder.fragment.activity.startActivity(intent);
        // Calling overridePendingTransition immediately after startActivity is what ties the zoom
        // animations to this launch.
        holder.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
