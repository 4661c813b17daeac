/*
 * Starts TaskDetailInteractActivity with the whole task object, its title and two image URL lists
 * as extras, then applies the zoom transition.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class OpenTaskInteractListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final AsopTaskExt task;

    OpenTaskInteractListener(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activity, TaskDetailInteractActivity.class);
        // Unlike the other detail listeners, "taskid" here carries the AsopTaskExt itself and not
        // its id. The receiver must read it as that object type.
        intent.putExtra("taskid", task);
        intent.putExtra("title", task.getTitle());
        // The raw ArrayList casts let the lists pass as Serializable extras. A list of another
        // List class throws ClassCastException here.
        intent.putExtra("smallUrl", (ArrayList)task.getImgUrls());
        intent.putExtra("bigUrl", (ArrayList)task.getTitleImgUrls());
        activity.activity.startActivity(intent);
        activity.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
