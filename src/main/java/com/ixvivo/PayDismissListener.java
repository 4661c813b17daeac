/*
 * Dialog button handler on the pay screen that only closes the dialog and leaves the activity
 * unchanged.
 */
package com.ixvivo;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnClickListener {
    final PublishPayActivity activity;

    PayDismissListener(final PublishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
