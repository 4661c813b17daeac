/*
 * Confirms a deletion. It checks again that the comment belongs to the signed-in user, then asks
 * the base class to remove it under type "comment". processCallBackResult matches that type and
 * drops selectedComment from the list.
 */
package com.ixvivo.activity.comment;

import android.content.DialogInterface;

import com.ixvivo.bean.AsopCommentExt;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final CommentActivity activity;
    final AsopCommentExt comment;

    DeleteClickListener(CommentActivity activity , AsopCommentExt comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String userId;
        if (activity.userInfo.getId().equals((userId = this.comment.getUserId()))) {
            activity.callInvokeFunctionByRemove("comment", this.comment.getId(), null, activity.userInfo);
        } else {
            activity.toast("别人的评论无法删除哦！");
        }
    }
}
