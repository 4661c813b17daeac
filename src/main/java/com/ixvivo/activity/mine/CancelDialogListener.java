/*
 * Dialog button handler whose only effect is to dismiss the dialog whose button was pressed. It
 * leaves activity state untouched.
 */
package com.ixvivo.activity.mine;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final TaskManageActivity activity;

    CancelDialogListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
