/*
 * Closes both the reply and comment popups, drops the activity's references to them and sets the
 * window background back to full opacity (alpha 1.0).
 */
package com.ixvivo.activity.detail;

import android.view.View;

class DismissPopupsClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    DismissPopupsClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View sender) {
        activity.replyPopup.dismiss();
        activity.commentPopup.dismiss();

        // Both popups must be non-null when this runs, because dismiss is called on them before
        // the fields are cleared.
        activity.replyPopup = null;
        activity.commentPopup = null;

        activity.setBackgroundAlpha(1.0F);
    }
}
