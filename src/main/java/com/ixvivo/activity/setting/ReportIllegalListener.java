/*
 * Reports an item as illegal, obscene, violent or politically sensitive. It sets that text as the
 * feedback content, closes and forgets both popups, restores full opacity, and then submits.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class ReportIllegalListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    ReportIllegalListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.feedback.setContent("违法、淫秽、暴力、政治敏感");
        this.fragment.menuPopup.dismiss();
        this.fragment.menuPopup = null;
        this.fragment.feedbackPopup.dismiss();
        this.fragment.feedbackPopup = null;
        this.fragment.setBackgroundAlpha(1f);
        // The content must already be set at this point, because submitFeedBack runs last.
        this.fragment.submitFeedBack();
    }
}
