/*
 * Follows the same flow as OpenTaskDetailListener but targets TaskDetailActivityold. The task id
 * goes under the same "taskid" key.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivityold;
import com.ixvivo.bean.AsopTaskExt;

class OpenTaskDetailOldListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final AsopTaskExt task;

    OpenTaskDetailOldListener(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activity, TaskDetailActivityold.class);
        intent.putExtra("taskid", task.getId());
        activity.activity.startActivity(intent);
        // Called right after startActivity so that the zoom animations apply to this launch and
        // not a later one.
        activity.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
