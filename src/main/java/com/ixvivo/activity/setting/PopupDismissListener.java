/*
 * Restores the fragment background to full opacity (alpha 1) when a popup closes. It also
 * dismisses feedbackPopup if it is still showing, so closing one popup closes both.
 */
package com.ixvivo.activity.setting;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final MeCollectWorksFragment fragment;

    PopupDismissListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss()
    {
        this.fragment.setBackgroundAlpha(1f);
        if (this.fragment.feedbackPopup != null && this.fragment.feedbackPopup.isShowing())
        {
            this.fragment.feedbackPopup.dismiss();
        }
    }
}
