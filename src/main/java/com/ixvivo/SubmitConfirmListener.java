/*
 * Confirm button of the preview screen's submit dialog. It closes the dialog, then submits the
 * task with the submit action.
 */
package com.ixvivo;

import android.content.DialogInterface;

class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final PublishNewPreviewActivity activity;

    SubmitConfirmListener(final PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitTask("submit");
    }
}
