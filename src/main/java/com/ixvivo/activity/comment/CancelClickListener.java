/*
 * Acts as the negative button of the delete dialog: it keeps the activity, but its click handler
 * is empty, so choosing it only closes the dialog.
 */
package com.ixvivo.activity.comment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CommentActivity activity;

    CancelClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
