/*
 * Dialog button handler on the publish preview screen that only closes the dialog and leaves the
 * activity unchanged.
 */
package com.ixvivo;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final PublishNewPreviewActivity activity;

    DismissListener(final PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
