/*
 * Starts TaskDetailInteractActivity for the clicked task with the whole AsopTaskExt as the
 * "taskid" extra. No title or image lists are added, unlike TakepartInteractDetailClickListener.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.bean.AsopTaskExt;

/**
 * Opens the task in TaskDetailInteractActivity.
 */
class TakepartInteractDetailClickListener2 implements View.OnClickListener {

    final TakepartTaskFragment.TaskAdapter holder;
    final AsopTaskExt task;

    TakepartInteractDetailClickListener2(TakepartTaskFragment.TaskAdapter holder, AsopTaskExt task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.activity, TaskDetailInteractActivity.class);
        // The receiver gets the full task object, so AsopTaskExt must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("taskid", task);
        holder.fragment.activity.startActivity(intent);
        holder.fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
