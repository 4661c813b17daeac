package com.ixvivo.activity.mine;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class NoOpClickListener implements View.OnClickListener {
    final TaskManageActivity activity;

    NoOpClickListener(TaskManageActivity taskmanageactivity) {
        activity = taskmanageactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
