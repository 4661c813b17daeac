/*
 * Closes both report popups when the user cancels a report, clears the activity's references to
 * them and restores full background opacity, without sending any feedback.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class CancelReportListener implements View.OnClickListener {

    final MeWorksActivity activity;

    CancelReportListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reportPopup.dismiss();
        activity.choosePopup.dismiss();
        activity.reportPopup = null;
        activity.choosePopup = null;
        activity.setBackgroundAlpha(1f);
    }
}
