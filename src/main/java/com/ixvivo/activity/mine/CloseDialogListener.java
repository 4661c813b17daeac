package com.ixvivo.activity.mine;

import android.view.View;

/**
 * Closes the given dialog without calling the activity.
 */
class CloseDialogListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final android.support.v7.app.AlertDialog dialog;

    CloseDialogListener(TaskManageActivity taskmanageactivity, android.support.v7.app.AlertDialog dialog1) {
        activity = taskmanageactivity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
