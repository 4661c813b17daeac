/*
 * Closes the activity's payDialog field rather than a dialog passed in. It acts on whichever
 * dialog that field holds at click time.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class DismissMainDialogListener implements View.OnClickListener {
    final TaskManageActivity activity;

    DismissMainDialogListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payDialog.dismiss();
    }
}
