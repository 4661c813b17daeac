/*
 * Opens TaskDetailInteractActivity with the whole AsopTaskExt, its title and two image URL lists,
 * then plays the zoom transition.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class MyPublishTaskInteractClickListener implements View.OnClickListener {
    final AsopTaskExt task;
    final MyPublishTaskFragment fragment;

    MyPublishTaskInteractClickListener(MyPublishTaskFragment myPublishTaskFragment, AsopTaskExt asopTaskExt) {
        this.fragment = myPublishTaskFragment;
        this.task = asopTaskExt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, TaskDetailInteractActivity.class);
        // Here "taskid" carries the task object itself rather than its id, as the other detail
        // listeners send.
        intent.putExtra("taskid", this.task);
        intent.putExtra("title", this.task.getTitle());
        // The casts require getImgUrls and getTitleImgUrls to return ArrayList instances or null;
        // any other List type throws ClassCastException.
        intent.putExtra("smallUrl", (ArrayList) this.task.getImgUrls());
        intent.putExtra("bigUrl", (ArrayList) this.task.getTitleImgUrls());
        this.fragment.activity.startActivity(intent);
        this.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
