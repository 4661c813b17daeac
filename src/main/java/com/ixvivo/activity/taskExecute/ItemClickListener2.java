package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

class ItemClickListener2 implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    ItemClickListener2(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view's tag must be the TaskExecute to open in the detail page.
        TaskExecute data = (TaskExecute) v.getTag();
        activity.showShareDialog(data);
    }
}
