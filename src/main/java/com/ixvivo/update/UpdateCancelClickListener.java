/*
 * Later button of the update dialog: it dismisses the dialog and, when a stored remote version
 * code exists and exceeds the stored local one (for example 12 over 10), ends the process with
 * System.exit(0).
 */
package com.ixvivo.update;

import android.content.DialogInterface;

import com.ixvivo.util.PreferenceUtils;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    UpdateCancelClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (PreferenceUtils.getPreference(owner.activity, PreferenceUtils.REMOTE_VERSION_CODE) != null && Integer.valueOf(PreferenceUtils.getPreference(owner.activity, PreferenceUtils.REMOTE_VERSION_CODE)) > Integer.valueOf(PreferenceUtils.getPreference(owner.activity, PreferenceUtils.LOCAL_VERSION_CODE))) {
            System.exit(0);
        }
    }
}
