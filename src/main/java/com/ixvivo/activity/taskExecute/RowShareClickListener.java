/*
 * Handles a click on a row's share control by passing the TaskExecute stored as the view's tag to
 * the display activity's share dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

class RowShareClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    RowShareClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view's tag must be the TaskExecute to share.
        TaskExecute data = (TaskExecute) v.getTag();
        activity.showShareDialog(data);
    }
}
