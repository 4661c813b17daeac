/*
 * Opens TaskDetailActivity for the tapped published task, with its id as "taskid", and plays the
 * zoom-in/zoom-out transition.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class MyPublishTaskDetailClickListener implements View.OnClickListener {
    final AsopTaskExt task;
    final MyPublishTaskFragment fragment;

    MyPublishTaskDetailClickListener(MyPublishTaskFragment myPublishTaskFragment, AsopTaskExt asopTaskExt) {
        this.fragment = myPublishTaskFragment;
        this.task = asopTaskExt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", this.task.getId());
        this.fragment.activity.startActivity(intent);
        // overridePendingTransition takes effect only when called right after startActivity, so it
        // must stay after that call.
        this.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
