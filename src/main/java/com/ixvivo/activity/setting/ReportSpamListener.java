/*
 * Reports an item as malicious spam flooding (恶意刷屏). It sets that text as the feedback content,
 * closes and forgets both popups, restores opacity, and then submits.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class ReportSpamListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    ReportSpamListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.feedback.setContent("恶意刷屏");
        this.fragment.menuPopup.dismiss();
        this.fragment.menuPopup = null;
        this.fragment.feedbackPopup.dismiss();
        this.fragment.feedbackPopup = null;
        this.fragment.setBackgroundAlpha(1f);
        this.fragment.submitFeedBack();
    }
}
