/*
 * Dialog button listener that only dismisses the dialog, leaving the donation activity and
 * whatever was entered untouched.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.DonateIntegralActivity;

import android.content.DialogInterface;

class DonateIntegralCancelListener implements DialogInterface.OnClickListener{

    final DonateIntegralActivity activity;

    DonateIntegralCancelListener(DonateIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
