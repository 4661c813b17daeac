/*
 * Handles the fixed choice: it sets the feedback content to a fixed label, closes and clears both
 * popups, and restores full background opacity before sendFeedback runs.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class OtherTypeClickListener implements View.OnClickListener
{

    final TaskExecuteDetailActivity activity;

    OtherTypeClickListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.feedback.setContent("其他");
        activity.reportPopup.dismiss();
        activity.reportPopup = null;
        activity.calsspopupwimdow.dismiss();
        activity.calsspopupwimdow = null;
        activity.setBackgroundAlpha(1.0F);
        activity.sendFeedback();
    }
}
