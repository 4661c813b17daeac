/*
 * Dialog button listener that resets the activity's selectedComment to null, the field
 * DeleteCommentConfirmListener reads to pick which comment to remove.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

    class ClearReplyListener implements android.content.DialogInterface.OnClickListener {
        ClearReplyListener(TaskExecuteNewDetailActivity outer) {
            activity = outer;
        }

        final TaskExecuteNewDetailActivity activity;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            activity.selectedComment = null;
        }
    }
