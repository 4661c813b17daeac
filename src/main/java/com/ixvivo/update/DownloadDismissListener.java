/*
 * Handles cancelling the download dialog, such as with Back, the same way as its cancel button: it
 * dismisses the dialog and sets downloadCancelled so DownloadTask stops reading.
 */
package com.ixvivo.update;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnCancelListener {
    final UpdateChecker owner;

    DownloadDismissListener(UpdateChecker owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.owner.downloadCancelled = true;
    }
}
