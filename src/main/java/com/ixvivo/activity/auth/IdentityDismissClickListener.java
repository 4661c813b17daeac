/*
 * Click handler that dismisses the activity's photoDialog, doing the same as
 * IdentityCancelClickListener.
 */
package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Dismisses the identity photo dialog.
 */
class IdentityDismissClickListener implements View.OnClickListener {

    final IdentityAuthActivity activity;

    IdentityDismissClickListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.photoDialog.dismiss();
    }
}
