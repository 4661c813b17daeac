/*
 * Closes the given photo-choice dialog on click, doing the same as RealNameDialogDismissListener.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the photo-choice dialog.
 */
class RealNameDialogCancelListener implements View.OnClickListener {

    final RealNameAuthActivity activity;
    final AlertDialog dialog;

    RealNameDialogCancelListener(RealNameAuthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
