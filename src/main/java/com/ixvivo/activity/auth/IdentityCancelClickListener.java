/*
 * Click handler that dismisses the activity's photoDialog, doing the same as
 * IdentityDismissClickListener.
 */
package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Dismisses the identity photo dialog.
 */
class IdentityCancelClickListener implements View.OnClickListener {

    final IdentityAuthActivity activity;

    IdentityCancelClickListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.photoDialog.dismiss();
    }
}
