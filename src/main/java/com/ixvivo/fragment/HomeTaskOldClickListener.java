/*
 * Opens TaskDetailActivityold for a tapped task in HomeFragment with the task id under "taskid".
 * The zoom-in and zoom-out transition is applied right after the activity starts.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivityold;
import com.ixvivo.bean.AsopTaskExt;

class HomeTaskOldClickListener implements View.OnClickListener {

    final HomeFragment owner;
    final AsopTaskExt task;

    HomeTaskOldClickListener(HomeFragment owner, AsopTaskExt task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.activity, TaskDetailActivityold.class);
        i.putExtra("taskid", task.getId());
        owner.activity.startActivity(i);
        owner.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
