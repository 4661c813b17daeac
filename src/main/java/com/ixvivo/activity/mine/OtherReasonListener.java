/*
 * Handles the "其他" report reason: stores it as the feedback content, closes and clears both
 * popups, restores background alpha, then sends the feedback.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class OtherReasonListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    OtherReasonListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.feedback.setContent("其他");
        fragment.reportPopup.dismiss();
        fragment.reportPopup = null;
        fragment.choosePopup.dismiss();
        fragment.choosePopup = null;
        fragment.setBackgroundAlpha(1.0f);
        fragment.sendFeedback();
    }
}
