/*
 * Update-now button of the update dialog: it dismisses the dialog and opens the download dialog,
 * which also starts DownloadTask.
 */
package com.ixvivo.update;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    UpdateClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.showDownloadDialog();
    }
}
