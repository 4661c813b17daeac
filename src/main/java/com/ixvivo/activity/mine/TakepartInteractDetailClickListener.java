/*
 * Opens TaskDetailInteractActivity for the clicked task. It passes the whole AsopTaskExt under
 * "taskid", plus the title and the two image url lists under "smallUrl" and "bigUrl".
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

/**
 * Opens the task in TaskDetailInteractActivity, passing its title and image urls.
 */
class TakepartInteractDetailClickListener implements View.OnClickListener {

    final TakepartTaskFragment.TaskAdapter holder;
    final AsopTaskExt task;

    TakepartInteractDetailClickListener(TakepartTaskFragment.TaskAdapter holder, AsopTaskExt task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.activity, TaskDetailInteractActivity.class);
        // Unlike the plain detail listeners, the full task object travels as the "taskid" extra
        // rather than its id.
        intent.putExtra("taskid", task);
        intent.putExtra("title", task.getTitle());
        // The casts select the putExtra overload that takes a Serializable, so both getters must
        // return ArrayList instances or null.
        intent.putExtra("smallUrl", (ArrayList) task.getImgUrls());
        intent.putExtra("bigUrl", (ArrayList) task.getTitleImgUrls());
        holder.fragment.activity.startActivity(intent);
        holder.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
