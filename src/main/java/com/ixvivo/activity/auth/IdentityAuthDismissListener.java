/*
 * Click listener that dismisses the AlertDialog it was built with; onClick uses only the dialog,
 * not the activity.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.view.View;

class IdentityAuthDismissListener implements View.OnClickListener {
    final IdentityAuthActivity activity;
    private final AlertDialog dialog;

    IdentityAuthDismissListener(IdentityAuthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
