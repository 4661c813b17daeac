/*
 * Click listener that does nothing when clicked; it only keeps a reference to the display
 * activity.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    EmptyClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    }
}
