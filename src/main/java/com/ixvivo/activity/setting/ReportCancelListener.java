/*
 * Closes both report popups without sending anything. It drops the fragment's references to them
 * and restores the background to full opacity.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class ReportCancelListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    ReportCancelListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.menuPopup.dismiss();
        this.fragment.feedbackPopup.dismiss();
        this.fragment.menuPopup = null;
        this.fragment.feedbackPopup = null;
        this.fragment.setBackgroundAlpha(1f);
    }
}
