/*
 * Dialog button listener for the old mine screen. It passes the service number from the string
 * resources to ImageUtil.dialPhone with the fragment's activity, then dismisses the dialog.
 */
package com.ixvivo.fragment;

import android.content.DialogInterface;

import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;

class ServicePhoneDialogClickListener implements DialogInterface.OnClickListener {
    final MineFragmentold fragment;

    ServicePhoneDialogClickListener(final MineFragmentold fragment) {
        this.fragment = fragment;
    }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        ImageUtil.dialPhone(this.fragment.getResources().getString(R.string.servicePhoe), this.fragment.activity);
        dialogInterface.dismiss();
    }
}
