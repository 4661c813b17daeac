/*
 * Dialog button listener that closes the dialog and then starts the donation submission on the
 * activity.
 */
package com.ixvivo.activity.mine;

import android.content.DialogInterface;

class DonateIntegralConfirmListener implements DialogInterface.OnClickListener{

    final DonateIntegralActivity activity;

    DonateIntegralConfirmListener(DonateIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is gone before submitDonate runs.
        dialog.dismiss();
        activity.submitDonate();
    }
}
