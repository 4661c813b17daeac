/*
 * Confirm handler for deleting the activity's selectedComment: the removal call runs only when the
 * logged-in user wrote that comment, otherwise a toast refuses it.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

    class DeleteCommentConfirmListener implements android.content.DialogInterface.OnClickListener {
        DeleteCommentConfirmListener(TaskExecuteNewDetailActivity outer) {
            activity = outer;
        }

        final TaskExecuteNewDetailActivity activity;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Uses equals on the user's id, so userInfo, its id and selectedComment must be
            // non-null here.
            if (activity.userInfo.getId().equals(activity.selectedComment.getUserId())) {
                activity.callInvokeFunctionByRemove("comment", activity.selectedComment.getId(), null, activity.userInfo);
            } else {
                activity.toast("别人的评论无法删除哦！");
            }
        }
    }
