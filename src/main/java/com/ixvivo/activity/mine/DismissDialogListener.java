/*
 * Dialog button handler that only dismisses the dialog it belongs to. Its behaviour matches
 * CancelDialogListener.
 */
package com.ixvivo.activity.mine;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TaskManageActivity activity;

    DismissDialogListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
