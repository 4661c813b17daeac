/*
 * Opens TaskDetailInteractActivity for a tapped task in HomeFragment. Here the "taskid" extra
 * carries the whole task object rather than its id, together with the title and the small and
 * large image URL lists.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class HomeTaskInteractClickListener implements View.OnClickListener {

    final HomeFragment owner;
    final AsopTaskExt task;

    HomeTaskInteractClickListener(HomeFragment owner, AsopTaskExt task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.activity, TaskDetailInteractActivity.class);
        i.putExtra("taskid", task);
        i.putExtra("title", task.getTitle());
        // The casts select putExtra's Serializable overload and require both getters to return
        // ArrayList instances.
        i.putExtra("smallUrl", (ArrayList) task.getImgUrls());
        i.putExtra("bigUrl", (ArrayList) task.getTitleImgUrls());
        owner.activity.startActivity(i);
        owner.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
