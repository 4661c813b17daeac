/*
 * View click handler that closes the AlertDialog given at construction. It is needed because a
 * View.OnClickListener receives the View and not a DialogInterface it could dismiss.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final android.support.v7.app.AlertDialog dialog;

    CloseDialogListener(TaskManageActivity activity, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
