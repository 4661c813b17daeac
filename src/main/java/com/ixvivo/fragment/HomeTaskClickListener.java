/*
 * Opens TaskDetailActivity for a tapped task in HomeFragment, passing only the task id under
 * "taskid". The zoom transition is applied right after startActivity, which Android requires for
 * it to affect that launch.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class HomeTaskClickListener implements View.OnClickListener {

    final HomeFragment owner;
    final AsopTaskExt task;

    HomeTaskClickListener(HomeFragment owner, AsopTaskExt task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.activity, TaskDetailActivity.class);
        i.putExtra("taskid", task.getId());
        owner.activity.startActivity(i);
        owner.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
