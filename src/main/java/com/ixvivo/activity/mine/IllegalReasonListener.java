/*
 * Handles the illegal-content report reason: stores it as the feedback content, closes and clears
 * both popups, restores background alpha, then sends the feedback.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class IllegalReasonListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    IllegalReasonListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.feedback.setContent("违法、淫秽、暴力、政治敏感");
        fragment.reportPopup.dismiss();
        fragment.reportPopup = null;
        fragment.choosePopup.dismiss();
        fragment.choosePopup = null;
        fragment.setBackgroundAlpha(1.0f);
        fragment.sendFeedback();
    }
}
