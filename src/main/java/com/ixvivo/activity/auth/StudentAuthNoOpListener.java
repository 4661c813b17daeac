/*
 * Dialog click handler with an empty body; a press triggers no action of its own.
 */
package com.ixvivo.activity.auth;

import android.content.DialogInterface;

class StudentAuthNoOpListener implements DialogInterface.OnClickListener {
    final StudentIdentityAuthActivity activity;

    StudentAuthNoOpListener(StudentIdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
