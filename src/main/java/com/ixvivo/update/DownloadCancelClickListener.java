/*
 * Cancel button of the download dialog: it dismisses the dialog and sets downloadCancelled, which
 * ends DownloadTask's read loop after the current chunk.
 */
package com.ixvivo.update;

import android.content.DialogInterface;

class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    DownloadCancelClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.downloadCancelled = true;
    }
}
