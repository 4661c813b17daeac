/*
 * Reports an item under the "other" reason (其他). It sets that text as the feedback content, closes
 * and forgets both popups, restores opacity, and then submits the feedback.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class ReportOtherListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    ReportOtherListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.feedback.setContent("其他");
        this.fragment.menuPopup.dismiss();
        this.fragment.menuPopup = null;
        this.fragment.feedbackPopup.dismiss();
        this.fragment.feedbackPopup = null;
        this.fragment.setBackgroundAlpha(1f);
        this.fragment.submitFeedBack();
    }
}
