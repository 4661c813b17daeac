/*
 * Click listener that only dismisses the AlertDialog passed in, behaving like
 * IdentityAuthDismissListener.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.view.View;

class IdentityDialogDismissListener implements View.OnClickListener {
    final IdentityAuthActivity activity;
    private final AlertDialog dialog;

    IdentityDialogDismissListener(IdentityAuthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
