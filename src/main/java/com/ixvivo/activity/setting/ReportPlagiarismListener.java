/*
 * Reports an item as plagiarized content (抄袭内容). It sets that text as the feedback content, closes
 * and forgets both popups, restores opacity, and then submits.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class ReportPlagiarismListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    ReportPlagiarismListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.feedback.setContent("抄袭内容");
        this.fragment.menuPopup.dismiss();
        this.fragment.menuPopup = null;
        this.fragment.feedbackPopup.dismiss();
        this.fragment.feedbackPopup = null;
        this.fragment.setBackgroundAlpha(1f);
        this.fragment.submitFeedBack();
    }
}
