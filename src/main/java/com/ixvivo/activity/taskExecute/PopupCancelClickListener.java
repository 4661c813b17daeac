/*
 * Cancel handler for the two popups: it dismisses both, clears the activity's references to them
 * and restores the background to full opacity.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener
{

    final TaskExecuteDetailActivity activity;

    PopupCancelClickListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.reportPopup.dismiss();
        activity.calsspopupwimdow.dismiss();
        activity.reportPopup = null;
        activity.calsspopupwimdow = null;
        activity.setBackgroundAlpha(1.0F);
    }
}
