/*
 * Opens TaskDetailActivityold for the tapped published task, with its id as "taskid", and plays
 * the zoom-in/zoom-out transition.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivityold;
import com.ixvivo.bean.AsopTaskExt;

class MyPublishTaskOldDetailClickListener implements View.OnClickListener {
    final AsopTaskExt task;
    final MyPublishTaskFragment fragment;

    MyPublishTaskOldDetailClickListener(MyPublishTaskFragment myPublishTaskFragment, AsopTaskExt asopTaskExt) {
        this.fragment = myPublishTaskFragment;
        this.task = asopTaskExt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, TaskDetailActivityold.class);
        intent.putExtra("taskid", this.task.getId());
        this.fragment.activity.startActivity(intent);
        // The transition applies only when overridePendingTransition directly follows
        // startActivity, so these two calls must keep their order.
        this.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
