package com.ixvivo.update;

import android.content.DialogInterface;

class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    DownloadCancelClickListener(UpdateChecker paramUpdateChecker) {
        this.owner = paramUpdateChecker;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.downloadCancelled = true;
    }
}
