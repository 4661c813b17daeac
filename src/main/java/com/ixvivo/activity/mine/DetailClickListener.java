package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.bean.AsopTaskExt;

/**
 * Here activity holds the task item and activity2 holds the screen.
 */
class DetailClickListener implements View.OnClickListener {
    final TaskManageActivity activity2;
    final AsopTaskExt activity;

    DetailClickListener(TaskManageActivity taskmanageactivity, AsopTaskExt asoptaskext) {
        activity2 = taskmanageactivity;
        activity = asoptaskext;
    }

    @Override
    public void onClick(View view) {
        // Passes the task to the screen's item-click handling.
        activity2.showAddMoneyDialog(activity);
    }
}
