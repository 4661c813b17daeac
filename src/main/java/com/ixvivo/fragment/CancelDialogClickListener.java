/*
 * Dialog button listener for the old mine screen; a tap on its button only dismisses the dialog it
 * belongs to and does nothing else.
 */
package com.ixvivo.fragment;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MineFragmentold fragment;

    CancelDialogClickListener(final MineFragmentold fragment) {
        this.fragment = fragment;
    }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
