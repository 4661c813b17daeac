/*
 * Long-pressing shows the save-image popup anchored to the enlarged image layout; returning true
 * consumes the press, so no click follows.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.R;

class TaskLongClickListener implements View.OnLongClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public boolean onLongClick(View v) {
        activity.showSaveImagePopup(activity, activity.findViewById(R.id.enlargeImageLayout));
        return true;
    }

    TaskLongClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
