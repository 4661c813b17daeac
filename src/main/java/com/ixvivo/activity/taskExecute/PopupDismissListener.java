/*
 * When the popup closes, restores full background opacity and also dismisses calsspopupwimdow if
 * it is still showing, so the two close together.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{

    final TaskExecuteDetailActivity activity;

    PopupDismissListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.setBackgroundAlpha(1.0F);
        if (activity.calsspopupwimdow != null && activity.calsspopupwimdow.isShowing())
            activity.calsspopupwimdow.dismiss();
    }
}
