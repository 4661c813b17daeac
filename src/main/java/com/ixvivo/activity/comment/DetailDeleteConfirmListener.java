/*
 * Handles the confirming button of the delete dialog. It checks again that the current user owns
 * the selected comment, then invokes a removal of type comment for that comment's id.
 */
package com.ixvivo.activity.comment;

import android.content.DialogInterface;

class DetailDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CommentDetailActivity activity;

    DetailDeleteConfirmListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.userInfo.getId().equals(activity.selectedComment.getUserId())) {
            activity.callInvokeFunctionByRemove("comment", activity.selectedComment.getId(), null, activity.userInfo);
        } else {
            activity.toast("别人的评论无法删除哦！");
        }
    }

}
